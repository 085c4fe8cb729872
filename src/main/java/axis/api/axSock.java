/*
 * Sends and receives framed packets over a single TCP connection. openSock stores the address and
 * calls connect, which opens the socket and its data streams. writeData wraps a payload in the
 * 8-byte header and writes it. recvData scans incoming bytes for the two mark bytes, decodes the
 * header through AxisPacket and collects the stated number of payload bytes. Parser state is kept
 * in fields (m_flow, m_idx, and m_frameB with m_frameP and m_frameL), so bytes that follow one
 * packet in the same read stay buffered for the next recvData call.
 */
package axis.api;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class axSock {
	private static final int maxFRAME	= 32*1024;	// read chunk size
	private static final int maxOUB		= 32*1024;	// outbound buffer size
	private static final int maxINB		= 32*1024;	// inbound buffer size
	/**
	 * Applied through setSoTimeout: if recvData receives no bytes for 60 seconds, the read throws
	 * and the call returns null.
	 */
	private static final int maxTimeout = 60*1000;
	private static final int connectTimeout = 5*1000;

	enum _Flow {
		_frameF,
		_frameH_,
		_frameD_,
		_frameBCC_,
		_frameE_
	}
			
	private Socket m_sock = null;
	private ByteBuffer m_readb = null;
	private byte[] m_frameB = null;
	private int m_frameL = 0;
	private int m_frameP = 0;	// next unread byte in m_frameB
	/**
	 * Count of bytes stored so far in the current header (m_frameHi) or payload (readdata).
	 */
	private int m_idx = 0;
	private AxisPacket m_axframe = null;
	public byte m_ssm;
	private byte[] m_frameHi;
	private byte[] m_packetOub;
	private DataOutputStream m_ous = null;
	private DataInputStream m_ins = null;
	private _Flow m_flow = _Flow._frameF;
	private String m_ips = "";
	private int m_port = 0;
	
	public axSock() {
		m_readb = ByteBuffer.allocate(maxINB);

		m_frameB = new byte[maxFRAME];
		
		m_packetOub = new byte[maxOUB];
		m_frameHi = new byte[axPacketH.SizePacketH];
		m_axframe = new AxisPacket();
	}

/**
* @brief function for create socket and connect to server
* @param String ips, int port
* @return boolean
*/	
	public boolean	openSock(String ips, int port) {
		m_ips = ips;
		m_port = port;
		return connect();
	}

	public boolean connect()
	{
		try {
			// Drops bytes buffered from an earlier connection so they are not parsed as new input;
			// m_flow and m_idx are not reset here.
			m_frameL = m_frameP = 0;
			m_sock = new Socket();

			InetSocketAddress serverAddress = new InetSocketAddress(InetAddress.getByName(m_ips), m_port);
			m_sock.connect(serverAddress, connectTimeout);
			m_sock.setSoTimeout(maxTimeout);
			m_sock.setKeepAlive(true);
			m_sock.setReuseAddress(true);
			m_sock.setSendBufferSize(maxOUB);
			m_sock.setReceiveBufferSize(maxINB);
			m_sock.setTcpNoDelay(true);
			
			m_ins = new DataInputStream(m_sock.getInputStream());
			m_ous = new DataOutputStream(m_sock.getOutputStream());
			
		} catch (UnknownHostException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} catch(Exception e) {
			e.printStackTrace();
			return false;
		}		
		
		return true;
	}

/**
* @brief function for close socket that have been created
* @param none
* @return none
*/	
	public void closeSock() {
		try	{
			if (m_sock != null) {
				m_sock.close();
				m_sock = null;
			}
			
			if (m_ins != null) {
				m_ins.close();
				m_ins = null;
			}
			
			if (m_ous != null) {
				m_ous.close();
				m_ous = null;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}		
	}

/**
* @brief function for receive AxisPacket and return stream
* @param none
* @return byte[]
*/	
	public byte[] recvData() {
		byte[] readdata = null;
		boolean	reading = true;

		while (reading) {
			try {
				// The socket is read only once every buffered byte is consumed; read blocks until
				// data arrives and returns -1 at end of stream.
				if (m_frameP >= m_frameL) {
					m_frameL = m_ins.read(m_frameB, 0, maxFRAME);
					m_frameP = 0;
				}

				if (m_frameL > 0) {
					while (reading && m_frameP < m_frameL) {
						int ii = m_frameP++;
	////////////////////////////////////////////////////////////////
						switch (m_flow) {
						case _frameF:
							switch (m_frameB[ii]) {
							// Consecutive 0xFE bytes are counted, and any other byte resets the
							// count, so a header is recognised only after two marks in a row.
							case AxisPacket.fmF_FS:
								m_frameHi[m_idx++] = m_frameB[ii];
								if (m_idx < axPacketH.SizefmF) break;
								
								// m_idx stays at 2, so the six remaining header bytes are stored
								// after the marks in m_frameHi.
								m_flow = _Flow._frameH_;
								break;
							default:
								m_idx = 0;
								break;
							}
							break;
	////////////////////////////////////////////////////////////////
						case _frameH_:
							m_frameHi[m_idx++] = m_frameB[ii];
							if (m_idx < axPacketH.SizePacketH) break;

							m_axframe.constructPacketH(m_frameHi);

							m_idx = 0;
							// A zero length ends the call with null, because readdata was never
							// allocated.
							if (m_axframe.datL == 0) {
								reading=false;
								break;
							}
							
							if (m_axframe.datL < 0) {
								m_flow = _Flow._frameF;
								// This is caught below: the call returns null and the parser goes
								// back to searching for marks.
								throw new IOException("invalid packet length");
							}
							
							// The buffer starts at no more than 32 KB and doubles in _frameD_ up
							// to the stated length. For example, a length of 100000 gives 32768,
							// then 65536, then 100000 bytes.
							readdata = new byte[Math.min(m_axframe.datL, maxFRAME)];
							m_flow = _Flow._frameD_;
							break;
	////////////////////////////////////////////////////////////////
						case _frameD_:
							if (m_idx == readdata.length) {
								readdata = Arrays.copyOf(readdata, (int)Math.min(m_axframe.datL, (long)readdata.length * 2));
							}
							readdata[m_idx++] = m_frameB[ii];
							if (m_idx < m_axframe.datL) break;

							reading=false;								
							m_idx = 0;				
							m_flow = _Flow._frameF;
							break;					
						}
					}
				} else {
					// End of stream closes the socket and leaves the loop with reading still true,
					// so the partial packet is discarded.
					if (m_sock != null && m_sock.isInputShutdown() == false) {
						closeSock();
					}
					break;
				}
			} catch (Exception e) {
				readdata = null;
				break;
			}
		}		
		if (reading) {	// no whole packet: drop the part read and look for the next marks
			readdata = null;
			m_idx = 0;
			m_flow = _Flow._frameF;
		}
		return	readdata;
	}			
	
/**
* @brief function for write AxisPacket and length to tcp/ip
* @param byte[] packet, int size
* @return true/false
*/	
	public boolean writeData(byte[] packet, int size) {
		// The outbound buffer is reused across calls and is only replaced when header plus payload
		// does not fit.
		if (m_packetOub.length < axPacketH.SizePacketH+size) m_packetOub = new byte[axPacketH.SizePacketH+size];
		// Writes 0xFE 0xFE, a 4-byte big-endian size, type DATA, flag NCOMP, then the payload. For
		// example, size 300 gives the length bytes 00 00 01 2C and 308 bytes in total.
		for (int ii = 0; ii<axPacketH.SizefmF; ii++) m_packetOub[axPacketH.fmF + ii] = AxisPacket.fmF_FS;
		m_packetOub[axPacketH.type] = AxisPacket.tp_DATA;
		m_packetOub[axPacketH.flag] = AxisPacket.fg_NCOMP;
		
		byte[] lengb = axMisc.intTobyte(size, ByteOrder.BIG_ENDIAN);
		axMisc.copyMemory(m_packetOub, axPacketH.datL, lengb, 0, axPacketH.SizedatL);
		axMisc.copyMemory(m_packetOub, axPacketH.SizePacketH, packet, 0, size);
		
		return writeBytes(m_packetOub, axPacketH.SizePacketH+size);
	}

	private boolean	writeBytes(byte[] pBytes, int nBytes)
	{
		try {
			m_ous.write(pBytes, 0, nBytes);
			m_ous.flush();
		} catch (IOException e) {
			// A failed write closes the socket, so connect must be called again before further
			// sends.
			closeSock();
			e.printStackTrace();
			return	false;
		}
		
		return true;
	}
}
