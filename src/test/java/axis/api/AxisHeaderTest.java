package axis.api;

import static org.junit.Assert.*;

import java.nio.ByteOrder;
import java.util.Arrays;

import org.junit.Test;

public class AxisHeaderTest {

/**
* @brief packet header: two marks, 4-byte big-endian length, type, flag
*/
	@Test
	public void packetHeader() {
		byte[] head = { (byte)0xFE, (byte)0xFE, 0x00, 0x01, 0x23, 0x45, AxisPacket.tp_POLL, AxisPacket.fg_COMP };
		AxisPacket pk = new AxisPacket(head);
		assertArrayEquals(new byte[] { (byte)0xFE, (byte)0xFE }, pk.fmF);
		assertEquals(74565, pk.datL);
		assertEquals(AxisPacket.tp_POLL, pk.type);
		assertEquals(AxisPacket.fg_COMP, pk.flag);
	}

/**
* @brief stream header written, read back from an offset, then cleared
*/
	@Test
	public void streamHeader() {
		AxisStream out = new AxisStream();
		out.msgK = AxisStream.msgK_SVC;
		out.stat = AxisStream.statNEW;
		out.auxs = AxisStream.auxsMAP;
		out.winK = AxisStream.winK_NORM;
		out.unit = AxisStream.unitSUB;
		out.trxK = AxisStream.trxK_PGDN;
		out.trxS = 0x07;
		out.svcN = "SVC1".getBytes();
		out.trxC = "ABCDEFGH".getBytes();
		out.datL = 42;

		byte[] head = new byte[axStreamH.SizeStreamH];
		out.makeAxisH(head);
		assertEquals(24, head.length);
		assertArrayEquals(flags(out), Arrays.copyOf(head, 7));
		assertEquals("SVC1ABCDEFGH00042", new String(head, axStreamH.svcN, 17));

		byte[] stream = new byte[5 + head.length + 3];
		axMisc.copyMemory(stream, 5, head, 0, head.length);
		AxisStream in = new AxisStream();
		in.constructAxisH(stream, 5);
		assertArrayEquals(flags(out), flags(in));
		assertArrayEquals(out.svcN, in.svcN);
		assertArrayEquals(out.trxC, in.trxC);
		assertEquals(42, in.datL);

		in.clearAxisH();
		assertArrayEquals(new byte[7], flags(in));
		assertArrayEquals(new byte[4], in.svcN);
		assertArrayEquals(new byte[8], in.trxC);
	}

	private static byte[] flags(AxisStream st) {
		return new byte[] { st.msgK, st.stat, st.auxs, st.winK, st.unit, st.trxK, st.trxS };
	}

/**
* @brief aux header: cursor, type and length at an offset
*/
	@Test
	public void auxHeader() {
		byte[] stream = "xx12345678\u0031\u0009yy".getBytes();
		AxisStream.axAux aux = new AxisStream.axAux(stream, 2);
		assertEquals("12345678", new String(aux.cursor));
		assertEquals(AxisStream.axAux.typeFM, aux.type);
		assertEquals(9, aux.datL);
	}

/**
* @brief MS949 text and integer bytes
*/
	@Test
	public void textAndIntegers() {
		byte[] kor = axMisc.getBytes("한글");
		assertEquals(4, kor.length);
		assertEquals("한글", axMisc.getString(kor, 0, kor.length));

		byte[] mix = axMisc.getBytes("axis 안녕");
		assertEquals(9, mix.length);
		assertEquals("안녕", axMisc.getString(mix, 5, 4));

		assertArrayEquals(new byte[] { 0x00, 0x01, 0x23, 0x45 }, axMisc.intTobyte(74565, ByteOrder.BIG_ENDIAN));
		assertArrayEquals(new byte[] { 0x45, 0x23, 0x01, 0x00 }, axMisc.intTobyte(74565, ByteOrder.LITTLE_ENDIAN));
		assertEquals(-74565, axMisc.byteToInt(axMisc.intTobyte(-74565, ByteOrder.BIG_ENDIAN), ByteOrder.BIG_ENDIAN));
		assertEquals(-74565, axMisc.byteToInt(axMisc.intTobyte(-74565, ByteOrder.LITTLE_ENDIAN), ByteOrder.LITTLE_ENDIAN));
	}
}
