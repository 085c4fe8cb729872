/**
* @brief example: sends each TEXT as a service request and prints the replies.
*        Run after the build as: java -cp target/classes examples/AxisClient.java HOST PORT SVC TEXT...
*/
import axis.api.AxisStream;
import axis.api.axMisc;
import axis.api.axSock;
import axis.api.axStreamH;

public class AxisClient {
	public static void main(String[] args) {
		axSock sock = new axSock();
		// openSock reports a failed connection by returning false, so the client stops before
		// sending anything.
		if (!sock.openSock(args[0], Integer.parseInt(args[1]))) {
			System.out.println("cannot connect to " + args[0] + ":" + args[1]);
			System.exit(1);
		}

		byte[] svcN = axMisc.getBytes(args[2]);
		// Every request is written before any reply is read, and the second loop then expects one
		// reply per TEXT argument, in the same order.
		for (int ii = 3; ii < args.length; ii++) {
			byte[] text = axMisc.getBytes(args[ii]);
			AxisStream req = new AxisStream();
			req.msgK = AxisStream.msgK_SVC;
			// At most SizesvcN bytes of the service name are copied, so a longer name is cut to
			// the header field's width.
			axMisc.copyMemory(req.svcN, 0, svcN, 0, Math.min(svcN.length, axStreamH.SizesvcN));
			req.datL = text.length;

			// The stream is the stream header followed by the text; for the TEXT "hi" it is
			// SizeStreamH + 2 bytes, with the text starting at offset SizeStreamH.
			byte[] stream = new byte[axStreamH.SizeStreamH + text.length];
			req.makeAxisH(stream);
			axMisc.copyMemory(stream, axStreamH.SizeStreamH, text, 0, text.length);
			sock.writeData(stream, stream.length);
		}

		for (int ii = 3; ii < args.length; ii++) {
			byte[] reply = sock.recvData();
			// recvData yields null on a bad packet length or a closed connection, which ends the
			// reply loop early.
			if (reply == null) break;
			AxisStream rep = new AxisStream();
			rep.constructAxisH(reply, 0);
			System.out.printf("msgK=0x%02X svcN=%s datL=%d text=%s%n", rep.msgK, axMisc.getString(rep.svcN, 0, axStreamH.SizesvcN),
				rep.datL, axMisc.getString(reply, axStreamH.SizeStreamH, rep.datL));
		}
		sock.closeSock();
	}
}
