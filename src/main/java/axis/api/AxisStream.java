/*
 * Holds the fixed-layout stream header carried inside a packet payload: single-byte kind, status
 * and window fields, the svcN and trxC byte fields, and a data length. constructAxisH reads these
 * fields from any offset of a received buffer, and makeAxisH writes them back at offset 0 of an
 * outbound buffer; both take their positions from axStreamH. The byte constants are values for the
 * matching fields, and the stat, auxs and trxK values are each a single distinct bit. axAux reads
 * the smaller auxiliary header laid out by axStreamH.AuxH.
 */
package axis.api;

public class AxisStream {
	public byte msgK = 0x00;	// message kind
	public static final byte msgK_AXIS	= 0x20;
	public static final byte msgK_HTM	= 0x21;
	public static final byte msgK_TAB	= 0x22;
	public static final byte msgK_SVC	= 0x24;
	public static final byte msgK_APC	= 0x25;
	public static final byte msgK_CTRL	= 0x26;
	public static final byte msgK_UPF	= 0x27;
	public static final byte msgK_DNF	= 0x28;
	public static final byte msgK_RSM	= 0x30;
	public static final byte msgK_RTM	= 0x40;
	public static final byte msgK_MAPX	= 0x50;
	public static final byte msgK_RTMx	= 0x51;
	public static final byte msgK_RTMa	= 0x5F;
	public static final byte msgK_ENC	= (byte)0x80;
	public static final byte msgK_XCA	= (byte)0x81;
	public static final byte msgK_SIGN	= (byte)0x82;
	public static final byte msgK_TICK	= (byte)0x90;
	public static final byte msgK_POP	= (byte)0x91;
	public static final byte msgK_ARM	= (byte)0x92;
	public static final byte msgK_AUX	= (byte)0x93;
	public static final byte msgK_DIAL	= (byte)0x94;
	public static final byte msgK_ERR	= (byte)0x99;
	
	public byte stat = 0x00;	// transaction status
	public static final byte statNEW	= 0x01;
	public static final byte statENC	= 0x02;	// encoding
	public static final byte statREP	= 0x04;	// redeliver
	public static final byte statCON	= 0x08;	// continue
	public static final byte statNOC	= 0x10;	// no stream continue
	public static final byte statCNV	= 0x20;	// converted
	public static final byte statCLS	= 0x40;	// closed
	public static final byte statAUX	= (byte)0x80;

	public byte auxs = 0x00;	// aux kind if statAUX set
	public static final byte auxsMAP	= 0x01;
	public static final byte auxsXPUSH	= 0x04;
	public static final byte auxsCA		= 0x08;
	public static final byte auxsOOP	= 0x10;
	public static final byte auxsOOPn	= 0x20;
	public static final byte auxsEF	= (byte)0x80;

	public byte winK = 0x00;	// window/unit code
	public static final byte winK_FMX		= 0x1E;
	public static final byte winK_DDE		= 0x1F;
	public static final byte winK_NORM		= 0x20;
	public static final byte winK_POPUP		= (byte)0x80;
	public static final byte winK_END		= (byte)0xff;

	
	public byte unit = 0x00;
	public static final byte unitMAIN	= 0x00;
	public static final byte unitSUB	= (byte)0xff;

	public static final byte encENC	= 0x01;
	public static final byte encERR	= 0x02;
	public static final byte encOK	= 0x03;

	public byte trxK = 0x00;
	public byte trxS = 0x00;
	public static final byte trxK_HOME	= 0x01;
	public static final byte trxK_END	= 0x02;
	public static final byte trxK_PGUP	= 0x04;
	public static final byte trxK_PGDN	= 0x08;
	public static final byte trxK_SCUP	= 0x10;
	public static final byte trxK_SCDN	= 0x20;
	public static final byte trxK_FIRST	= 0x40;
	
	public byte[] svcN = new byte[axStreamH.SizesvcN];
	public byte[] trxC = new byte[axStreamH.SizetrxC];

	public int datL = 0;

	/**
	 * Reads the 10-byte auxiliary header found at offset s: 8 cursor bytes, then type, then a
	 * one-byte length.
	 */
	public static class	axAux {
		public byte[] cursor = new byte[axStreamH.AuxH.Sizecursor];
		public byte type;
		public static final byte typeNO	= 0x30;
		public static final byte typeFM	= 0x31;	/*    '1' ==	 form*/ 
		public static final byte typeSM	= 0x32;	/*    '2' ==	 simple*/ 
		public static final byte typeERR= 0x33;	
		public static final byte typeCON= 0x34;	
		/**
		 * This length is a single signed byte, so raw values 0x80 to 0xFF read back as negative
		 * numbers.
		 */
		public byte datL;

/**
* @brief constructor for send data container or receive data container 
* @param byte[] stream, int s
* @return none
*/
		public axAux(byte[] stream, int s) {
			// Every index is s plus an AuxH offset, so the array needs at least s + 10 bytes or an
			// ArrayIndexOutOfBoundsException is thrown.
			for (int ii = 0; ii < axStreamH.AuxH.Sizecursor; ii++) cursor[ii] = stream[s + axStreamH.AuxH.cursor + ii];
			type = stream[s + axStreamH.AuxH.type];
			datL = stream[s + axStreamH.AuxH.datL];
		}
	}

/**
* @brief constructor for initialize class
* @param none
* @return none
*/
	public AxisStream() {
		axMisc.fillMemory(svcN, 0, axStreamH.SizesvcN, (byte)0x00);
		axMisc.fillMemory(trxC, 0, axStreamH.SizetrxC, (byte)0x00);
	}
	

/**
* @brief method for clearing the values in class
* @param none
* @return none
*/
	public void clearAxisH() {
		// Resets every single-byte field and zeroes svcN and trxC; datL keeps its previous value.
		msgK=0x00;
		stat=0x00;
		auxs=0x00;
		winK=0x00;
		unit=0x00;
		trxK=0x00;
		trxS=0x00;
		axMisc.fillMemory(svcN, 0, axStreamH.SizesvcN, (byte)0x00);
		axMisc.fillMemory(trxC, 0, axStreamH.SizetrxC, (byte)0x00);
	}

/**
* @brief function for parse packet from tcp/ip stream
* @param byte[] stream, int s
* @return none
*/
	public void constructAxisH(byte[] stream, int s) {
		// Positions are offsets from s, so a header that sits after other data can be parsed in
		// place; the buffer needs at least s + 24 bytes.
		msgK = stream[s+axStreamH.msgK];
		stat = stream[s+axStreamH.stat];
		auxs = stream[s+axStreamH.auxs];
		winK = stream[s+axStreamH.winK];
		unit = stream[s+axStreamH.unit];
		trxK = stream[s+axStreamH.trxK];
		trxS = stream[s+axStreamH.trxS];
		for (int ii = 0; ii < axStreamH.SizesvcN; ii++) svcN[ii] = stream[s + axStreamH.svcN + ii];
		for (int ii = 0; ii < axStreamH.SizetrxC; ii++) trxC[ii] = stream[s + axStreamH.trxC + ii];
		// The length arrives as five text digits, decoded through axMisc.getString and trimmed, so
		// surrounding spaces are accepted. For example, the bytes '0','0','1','2','8' give 128.
		// Any other content makes Integer.parseInt throw NumberFormatException after the earlier
		// fields have already been overwritten.
		datL = Integer.parseInt(axMisc.getString(stream, s + axStreamH.datL, axStreamH.SizedatL).trim());
	}

/**
* @brief function for write data to tcp/ip stream
* @param byte[] stream
* @return none
*/
	public void makeAxisH(byte[] stream) {
		// There is no offset parameter here, so the header always lands at positions 0 to 23 of
		// the target array.
		stream[axStreamH.msgK] = msgK;
		stream[axStreamH.stat] = stat;
		stream[axStreamH.auxs] = auxs;
		stream[axStreamH.winK] = winK;
		stream[axStreamH.unit] = unit;
		stream[axStreamH.trxK] = trxK;
		stream[axStreamH.trxS] = trxS;
		for (int ii = 0; ii < axStreamH.SizesvcN; ii++) stream[axStreamH.svcN + ii] = svcN[ii];
		for (int ii = 0; ii < axStreamH.SizetrxC; ii++) stream[axStreamH.trxC + ii] = trxC[ii];
		
		// The length is zero-padded to five digits, so 42 becomes "00042", and each char is cast
		// to one byte, which is exact for ASCII digits. A value above 99999 formats to more than
		// five characters, and only the first five are copied.
		String tmps = String.format("%05d", datL);
		for (int ii = 0; ii < axStreamH.SizedatL; ii++) stream[axStreamH.datL + ii] = (byte)tmps.charAt(ii);
	}
}
