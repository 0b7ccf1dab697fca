/*
 * Helpers for a comma-separated, hex-based text format: pulling one field out of a record,
 * converting between hex text and ints, packing a 16-bit value into two bit-mirrored characters,
 * and choosing an unused data-file name. main runs test, which prints sample results and
 * overwrites SUPPARM.DataFileName and SUPPARM.VOCIndex.
 */
import java.io.File;

public class hello {
	// ---------------------------------------------------------------------
	static String ExtractWord( char wNo, String wString ) { 
		/* Beispiel: ExtractWord( (char)2, "x,y,z" ) ergibt: "y"
			*/
		int idx;
		String word = wString;

		// Fields are counted from 1. Later fields are reached by stripping one leading field per
		// pass, and running out of commas first yields "". For "a,b,", both field 3 and field 4
		// come back as "".
		if (wNo == 1) {
			idx = word.indexOf( ',' );
			if ( idx != -1 )
				word = word.substring( 0, idx );
		}
		else {
			char currWord = wNo;
			while (true) {
				idx = word.indexOf( ',' );
				if ( idx == -1 ) {
					word = "";
					break;
				}
				word = word.substring( idx+1 );
				
				currWord--;
				if ( currWord == 1 ) {
					idx = word.indexOf( ',' );
					if ( idx == -1 ) {
						break;
					} else {
						word = word.substring( 0, idx );
					}
				}
				
				if ( currWord <= 1 )
					break;
			}
		}
		return( word );
	}
	// ---------------------------------------------------------------------
	static int AsciiHex2Word( String aHex ) {
		int i;
		int word;

		word = 0;
		// Characters above '9' count as c - 55, which gives 10..15 only for uppercase A..F. "98"
		// gives 9·16 + 8 = 152, and an empty string gives 0.
		for ( i=0; i<aHex.length(); i++ ) {
			if (aHex.charAt( i ) > '9')
				word = word*16 + aHex.charAt( i ) - 55;
			else
				word = word*16 + aHex.charAt( i ) - '0';
		}
		return( word );
	}
	// ---------------------------------------------------------------------
	static String Word2AsciiHex( int nDigits, int Word ) {
		int i;
		String aHex = "";

		// Emits exactly nDigits characters by prepending the digit for the low nibble and then
		// shifting right, so higher nibbles are dropped.
		for (i=0; i<nDigits; i++) {
			aHex = constant.HexDigit[Word & 0x000F] + aHex;
			Word = Word >> 4;
		}
		return( aHex );
	}
	// ---------------------------------------------------------------------
	static String String2Ascii( int aSeqNo ) {
		return( Word2AsciiHex( 2, aSeqNo ) );
	}
	// ---------------------------------------------------------------------
	static String Word2TransferString( int B ) {
		int b, bb;
		String newst;

		// Each byte has its bit at constant.Bit position i moved to position 9-i, and the high
		// byte comes first. The result is always two characters, so 0x12 starts with char 0.
		b = B >> 8;
		bb = 0;
		for (int i=1; i<=8; i++) {
			if ((b & constant.Bit[i]) != 0) bb |= constant.Bit[9-i];
		}
		System.out.println( "C:" + bb );
		newst = "" + (char)bb;
		b = B & 0x00FF;
		bb = 0;
		for (int i=1; i<=8; i++) {
			if ((b & constant.Bit[i]) != 0) bb |= constant.Bit[9-i];
		}
		System.out.println( "C:" + bb );
		newst = newst + (char)bb;
		return( newst );
	}
	// ---------------------------------------------------------------------
	static void NameNewDataFile() {
		String date = SUPPARM.PCDate();
		// "IN" plus three two-character slices of the date plus ".X" is ten characters, which is
		// why substring(0, 10) below drops the previous counter.
		String NewName = "IN" + date.substring(2,4)
			+ date.substring(5,7)
			+ date.substring(8,10) + ".X";
		int DirPos = SUPPARM.DataFileName.lastIndexOf( '\\' );
		String DirStri;
		if (DirPos != -1) {
			DirStri = SUPPARM.DataFileName.substring( 0, DirPos+1 );
			SUPPARM.DataFileName = SUPPARM.DataFileName.substring( DirPos+1, SUPPARM.DataFileName.length() );
			System.out.println( "SUPPARM.DataFileName:" + SUPPARM.DataFileName );
		}
		else {
			DirStri = "";
		}
		int	j = 0;
		String str;
		// Tries the suffixes 01, 02, ... until no such file exists. At 99 the loop stops, and 99
		// is used even if that file is taken.
		do {
			j++;
			if ( j < 10 )
				str = "0" + j;
			else
				str = "" + j;
			System.out.println("NewName:" + NewName +" DirStri:" + DirStri);
			NewName = NewName.substring( 0, 10  ) + str;
		} while ( new File(DirStri + NewName).exists() & j<99 );

		SUPPARM.DataFileName = DirStri + NewName;
	}
	// ---------------------------------------------------------------------
	private static void set(double[] data) {
		// Writes into the caller's array, so test can show the change after the call.
		data[0] = 77.77;
		data[1] = 88.88;
	}
	// ---------------------------------------------------------------------
	static void test() {
		System.out.println( "AsciiHex2Word('98'):" + AsciiHex2Word("98") );
		System.out.println( "String2Ascii(17):" + String2Ascii( 17 ) );
		String word2TS = Word2TransferString(0x12);
		System.out.println( "Word2TransferString(18):" + word2TS + " length:" + word2TS.length() );
		double real_D001 = 1, real_D002 = 2;
		// Test the Set statement for referencing args.
		double data[] = new double[2];
		data[0] = real_D001;
		data[1] = real_D002;
		System.out.println( "before, O2:"+ data[0] + " CO2:" +  data[1] );
		set(data);
		System.out.println( "after,  O2:"+ data[0]  + " CO2:" +  data[1] );

		String tt = "10:36:02,020.557,00.055,0.0000,";
		System.out.println( "tt:" + tt );
		System.out.println( "word 1:" + ExtractWord( (char)1, tt ) );
		System.out.println( "word 2:" + ExtractWord( (char)2, tt ) );
		System.out.println( "word 3:" + ExtractWord( (char)3, tt ) );
		System.out.println( "word 4:" + ExtractWord( (char)4, tt ) );
		System.out.println( "word 5:" + ExtractWord( (char)5, tt ) );
		SUPPARM.DataFileName = "Z:\\My Documents\\JAVA\\BZ6003\\BK000000.D01";
		System.out.println( "SUPPARM.DataFileName:" + SUPPARM.DataFileName );
		NameNewDataFile();
		System.out.println( "SUPPARM.DataFileName:" + SUPPARM.DataFileName );
		SUPPARM.VOCIndex = 2;
		System.out.println( "constant.VOCData[" + SUPPARM.VOCIndex + ",1]:" + constant.VOCData[SUPPARM.VOCIndex][1] );

	}
	public static void main( String args[] ) {
		test();
	}
}
