/*
 * Tests axSock against a loopback ServerSocket. Before each test a server is opened on a free
 * port, m_sock connects to it, and the accepted peer socket is the other end the test reads from
 * or writes to. packet builds the expected framing byte for byte. serve feeds chunks from another
 * thread, so recvData must rebuild packets that are joined in one write or split across several.
 */
package axis.api;

import static org.junit.Assert.*;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class axSockTest {
	private ServerSocket m_server;
	private Socket m_peer;
	private axSock m_sock = new axSock();

	@Before
	public void open() throws Exception {
		// Port 0 lets the system pick a free port, and a backlog of 1 is enough because only one
		// client connects at a time.
		m_server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		assertTrue(m_sock.openSock("127.0.0.1", m_server.getLocalPort()));
		m_peer = m_server.accept();
	}

	@After
	public void close() throws Exception {
		m_sock.closeSock();
		m_peer.close();
		m_server.close();
	}

	private static byte[] packet(int length, byte[] data) {
		// ByteBuffer is big-endian by default, so putInt writes the 4-byte length in the wire
		// order. The length is a separate argument so that a test can forge a false one, such as
		// -1.
		return ByteBuffer.allocate(axPacketH.SizePacketH + data.length).put(AxisPacket.fmF_FS).put(AxisPacket.fmF_FS)
			.putInt(length).put(AxisPacket.tp_DATA).put(AxisPacket.fg_NCOMP).put(data).array();
	}

/**
* @brief the server writes each chunk apart, a little after the one before
*/
	private void serve(byte[]... chunks) {
		// A separate thread lets the test thread block in recvData while the data is still
		// arriving. Exceptions are swallowed because the peer may already be closed.
		new Thread(() -> {
			try {
				OutputStream out = m_peer.getOutputStream();
				for (byte[] chunk : chunks) {
					Thread.sleep(100);
					out.write(chunk);
					out.flush();
				}
			} catch (Exception e) {
			}
		}).start();
	}

	@Test
	public void connectFailsWhereNothingListens() throws Exception {
		ServerSocket gone = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		int port = gone.getLocalPort();
		// Closing the server frees the port, so connecting to it is refused.
		gone.close();
		assertFalse(new axSock().openSock("127.0.0.1", port));
	}

	@Test
	public void writeDataSendsHeaderAndData() throws Exception {
		byte[] data = "payload-extra".getBytes();
		// Only the first 7 bytes are sent, so the packet carries "payload" with a length of 7.
		assertTrue(m_sock.writeData(data, 7));
		byte[] got = new byte[axPacketH.SizePacketH + 7];
		new DataInputStream(m_peer.getInputStream()).readFully(got);
		assertArrayEquals(packet(7, "payload".getBytes()), got);
	}

	@Test
	public void recvDataReturnsPacketsInOrder() {
		byte[] one = packet(3, "one".getBytes()), two = packet(3, "two".getBytes());
		byte[] both = Arrays.copyOf(one, one.length + two.length);
		System.arraycopy(two, 0, both, one.length, two.length);
		byte[] split = packet(5, "three".getBytes());
		byte[] big = new byte[40000];
		Arrays.fill(big, (byte)'b');
		big[big.length - 1] = 'e';
		// The first chunk holds two whole packets. The split packet is cut at byte 10, that is,
		// the 8-byte header plus "th". The 40000-byte packet ends in 'e' so that a short or
		// reordered read would show.
		serve(both, Arrays.copyOf(split, 10), Arrays.copyOfRange(split, 10, split.length), packet(big.length, big));

		assertEquals("one", new String(m_sock.recvData()));
		assertEquals("two", new String(m_sock.recvData()));
		assertEquals("three", new String(m_sock.recvData()));
		assertArrayEquals(big, m_sock.recvData());
	}

	@Test
	public void recvDataGivesNullOnBadLengthOrClose() throws Exception {
		serve(packet(-1, new byte[0]));
		assertNull(m_sock.recvData());
		// The peer sends the header and "wh" of a 5-byte packet, then closes, which leaves the
		// packet unfinished.
		m_peer.getOutputStream().write(Arrays.copyOf(packet(5, "whole".getBytes()), 10));
		m_peer.close();
		assertNull(m_sock.recvData());
		// connect reopens to the same host and port given to openSock, so the server's next accept
		// receives it.
		assertTrue(m_sock.connect());
		m_peer = m_server.accept();
		serve(packet(5, "after".getBytes()));
		assertEquals("after", new String(m_sock.recvData()));
	}

	@Test
	public void reconnectAfterClose() throws Exception {
		m_sock.closeSock();
		assertTrue(m_sock.connect());
		m_peer.close();
		m_peer = m_server.accept();
		assertTrue(m_sock.writeData("again".getBytes(), 5));
		byte[] got = new byte[axPacketH.SizePacketH + 5];
		new DataInputStream(m_peer.getInputStream()).readFully(got);
		assertArrayEquals(packet(5, "again".getBytes()), got);
	}
}
