package axis.api;

import java.nio.ByteOrder;

public class AxisPacket {
	public byte[] fmF = new byte[axPacketH.SizefmF];
	public static final byte fmF_FS		=	(byte)0xFE;

	public byte type;
	public static final byte tp_DATA	=	0x01;
	public static final byte tp_POLL	=	0x02;
	
	public byte flag;
	public static final byte fg_COMP	=	0x01;
	public static final byte fg_NCOMP	=	0x02;
	
	public int datL;

/**
* @brief constructor for initialize class
* @param none
* @return none
*/
	public AxisPacket() {
	}

	public AxisPacket(byte[] packet) {
		constructPacketH(packet);
	}
	
/**
* @brief function for parse packet from tcp/ip stream
* @param byte[] packet
* @return none
*/
	public void constructPacketH(byte[] packet) {		
		for (int ii = 0; ii<axPacketH.SizefmF; ii++) fmF[ii] = packet[axPacketH.fmF + ii];
		type = packet[axPacketH.type];
		flag = packet[axPacketH.flag];
		
		byte[] lengb = new byte[axPacketH.SizedatL];
		axMisc.copyMemory(lengb, 0, packet, axPacketH.datL, axPacketH.SizedatL);
		datL = axMisc.byteToInt(lengb, ByteOrder.BIG_ENDIAN);
	}
}
