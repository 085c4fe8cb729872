/**
* @brief stand-in for the server that axis.api clients talk to; not part of the library.
*        Listens on 127.0.0.1:PORT, serves clients one after another and answers each packet
*        (FE FE, 4-byte big-endian length, type, flag, data) with one packet that carries the
*        same data back, type 0x01, flag 0x02. Run as: java stubs/AxisServer.java PORT
*/
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;

public class AxisServer {
	public static void main(String[] args) throws IOException {
		ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getLoopbackAddress());
		System.out.println("listening on 127.0.0.1:" + server.getLocalPort());
		while (true) {
			try (Socket sock = server.accept()) {
				DataInputStream ins = new DataInputStream(sock.getInputStream());
				DataOutputStream ous = new DataOutputStream(sock.getOutputStream());
				while (true) {
					byte[] head = new byte[8];
					ins.readFully(head);
					if (head[0] != (byte)0xFE || head[1] != (byte)0xFE) throw new IOException("no packet mark");
					int datL = ByteBuffer.wrap(head, 2, 4).getInt();
					if (datL < 0) throw new IOException("invalid packet length");
					byte[] data = new byte[datL];
					ins.readFully(data);
					System.out.println("packet " + datL);

					head[6] = 0x01;
					head[7] = 0x02;
					ous.write(head);
					ous.write(data);
					ous.flush();
				}
			} catch (EOFException e) {
				System.out.println("client closed");
			} catch (IOException e) {
				System.out.println("client dropped: " + e.getMessage());
			}
		}
	}
}
