/*
 * Splits delimited text into one-, two- or three-level string arrays, parses the pieces as ints or
 * floats, and formats ints as fixed-width hex and decimal strings. Every split goes through
 * stringSplit, which sends a "\n" delimiter to stringSplitRegular and any other delimiter to
 * stringSplitNomal, both sized by stringCnt; nested splits cut on the outer delimiter first, then
 * split each piece on the next.
 */
package jp.lantaRa.lib.util;

public class LIB_string {

	//文字列分割関係
	public static String[] stringSplit( String Data,String tgt ){
		 boolean b_str = stringTgt(tgt);

		if( b_str == true ){
			return stringSplitRegular( Data,tgt );
		}else{
			return stringSplitNomal( Data,tgt );
		}
	}
	private static boolean stringTgt( String Data ){
		if(Data.compareTo("\n")==0){
			return true;
		}else{
			return false;
		}
	}
	/**
	 * Returns the piece count, one more than the number of non-overlapping matches: "a,b,,c" with
	 * "," matches at 1, 3 and 4, giving 4; text without the delimiter, even empty text, gives 1.
	 */
	public static int stringCnt(String Data,String tgt){
		int i_strNo=0;
		int i_pose;
		int i_poss=0;

		while(true) {
			i_pose = Data.indexOf(tgt,i_poss);
			if(i_pose == -1){
				i_strNo++;
				break;
			}else{
				i_poss = i_pose + tgt.length();
				i_strNo++;
			}
		}
		return i_strNo;
	}

	private static String[] stringSplitNomal(String Data,String tgt){
		int i_strNo=0;
		int i_pose;
		int i_poss=0;

		// A trailing delimiter yields an empty last piece, so "a,b," gives "a", "b" and "".
		String[] s_data = new String[ stringCnt(Data,tgt) ];

		while(true) {
			i_pose = Data.indexOf(tgt,i_poss);
			if(i_pose == -1){
				s_data[i_strNo] = Data.substring(i_poss,Data.length());
				break;
			}else{
				s_data[i_strNo] = Data.substring(i_poss,i_pose);
				i_poss = i_pose + tgt.length();
				i_strNo++;
			}
		}
		return s_data;
	}

	private static String[] stringSplitRegular(String Data,String tgt){
		int i_strNo=0;
		int i_pose;
		int i_poss=0;

		String[] s_data = new String[ stringCnt(Data,tgt) ];

		while(true) {
			i_pose = Data.indexOf(tgt,i_poss);
			if(i_pose < 0){//-1の場合は次の行へ入ってないのではなく\nがないだけ
				break;
			}else{
				// A "\r" before the "\n" is dropped too, so "ab\r\ncd" and "ab\ncd" give "ab" and "cd".
				s_data[i_strNo] = Data.substring(i_poss,(i_pose > i_poss && Data.charAt(i_pose-1) == '\r') ? i_pose-1 : i_pose);
				i_poss = i_pose + tgt.length();
				i_strNo++;
			}
		}
		// The text after the last "\n" is always stored, so every slot sized by stringCnt gets
		// filled.
		s_data[i_strNo] = Data.substring(i_poss,Data.length());
		return s_data;
	}

	public static String[][] stringSplit(String Data,String tgtA,String tgtB){
		String[] tempStrA = stringSplit(Data.intern(),tgtA);
		String[][] res = new String[tempStrA.length][];
		int temp = res.length;
		for(int i=0;i<temp;i++){
			res[i] = stringSplit(tempStrA[i],tgtB);
		}
		return res;
	}

	public static String[][][] stringSplit(String Data,String tgtA,String tgtB,String tgtC){
		String[][][] res;
		try{
			String[] tempStrA = stringSplit(Data,tgtA);
			res = new String[ tempStrA.length ][][];
			int temp = tempStrA.length;
			for(int i=0;i<temp;i++){
				res[i] = stringSplit(tempStrA[i],tgtB,tgtC);
			}
		}catch(Exception e){
			res = null;
		}

		return res;
	}

	public static int[] stringSplitInt(String temp1,String tgt){
		try{
			String[] temp2 = stringSplit(temp1,tgt);
			int[] res = new int[temp2.length];
			for(int i=0;i < res.length;i++){
				// Only an 8-character piece starting with "0x" is read as 6 hex digits, so
				// "0x00FF10" gives 65296; every other piece is read as decimal.
				if( temp2[i].length() == 8){
					//00000000
					if(temp2[i].substring(0,2).equals("0x")){
						res[i] = Integer.parseInt(temp2[i].substring(2,8), 16);
					}else{
						res[i] = Integer.parseInt(temp2[i]);
					}
				}else{
					res[i] = Integer.parseInt(temp2[i]);
				}
			}
			return res;
		}catch(Exception e){
			// Any bad piece, including an empty one from a trailing delimiter, makes the whole
			// method return null after printing the error and input.
			System.out.println("txtを読み込みint[]に変換:"+e+"::"+temp1);
		}
		return null;
	}

	public static int[][] stringSplitInt(String temp1,String tgtA,String tgtB){
		try{
			String[] temp2 = stringSplit(temp1,tgtA);

			String[][] temp3 = new String[temp2.length][];
			for(int i=0;i<temp2.length;i++){
				temp3[i] = stringSplit(temp2[i],tgtB);
			}

			int[][] res = new int[temp3.length][];
			for(int i=0;i<res.length;i++){
				res[i] = new int[ temp3[i].length ];
				for(int p=0;p<res[i].length;p++){
					if(temp3[i][p].length() == 8){
						//00000000
						if(temp3[i][p].substring(0,2).equals("0x")){
							res[i][p] = Integer.parseInt(temp3[i][p].substring(2,8), 16);
						}else{
						res[i][p] = Integer.parseInt(temp3[i][p]);
						}
					}else{
						res[i][p] = Integer.parseInt(temp3[i][p]);
					}
				}
			}
			return res;
		}catch(Exception e){
			System.out.println("stringSplitInt:"+e+"::"+temp1);
		}
		return null;

	}

	public static float[][] stringSplitFloat(String temp1,String tgtA,String tgtB){
		try{
			String[] temp2 = stringSplit(temp1,tgtA);

			String[][] temp3 = new String[temp2.length][];
			for(int i=0;i<temp2.length;i++){
				temp3[i] = stringSplit(temp2[i],tgtB);
			}

			float[][] res = new float[temp3.length][];
			for(int i=0;i<res.length;i++){
				res[i] = new float[ temp3[i].length ];
				for(int p=0;p<res[i].length;p++){
					res[i][p] = Float.parseFloat(temp3[i][p]);
				}
			}
			return res;
		}catch(Exception e){
			System.out.println("stringSplitFloat:"+e+"::"+temp1);
		}
		return null;
	}
    //16進数表記にする
	public static String Hex( int v ){	return Hex(v,4); };
	/**
	 * Writes b*2 hex digits, most significant first, in upper case after "0x": Hex(255) uses 4
	 * bytes and gives "0x000000FF", and Hex(0x1A,1) gives "0x1A".
	 */
	public static String Hex( int v,int b ){
		char[] c = new char[32];
		int b_v = b*2;
		int l = 2,m;
		c[0]='0';
		c[1]='x';

		for(int n=0;n<b_v;n++){
			m = (v >> ((b_v-1-n)*4)) & 0xf;
			if( m>=0 && m<=9 ){
				c[l] = (char)('0'+m);
				l++;
			}else if( m>=0xa && m<=0xf ){
				c[l] = (char)('A'+m-0xa);
				l++;
			}else{
				l++;
			};
		};

	    return new String(c, 0, l);
	};

	//文字列橋詰め有10進表記にする
	public static String Dec_Z( int v,int b ){
		char[] c = new char[32];

		// Keeps only the lowest b digits and pads with zeros: Dec_Z(42,4) gives "0042" and
		// Dec_Z(12345,3) gives "345".
		for(int n=0;n<b;n++){
			c[b-1-n] = (char)((v%10)+'0');
			v/=10;
		};

		return new String(c, 0, b);
	};
	//文字列橋詰め無10進表記にする
	public static String Dec( int v,int b ){
		char[] c = new char[32];

		for(int n=0;n<b;n++){
			// The n==0 test writes at least one digit so zero prints as "0"; once v reaches 0 the
			// remaining left slots become spaces, so Dec(42,4) gives "  42".
			if((n==0)||(v>0)){
				c[b-1-n] = (char)((v%10)+'0');
				v/=10;
			}else{
				c[b-1-n] = (char)('\u0020');
			};
		};

		return new String(c, 0, b);
	};

	//マイナス表記あり文字列橋詰め無10進表記にする
	public static String Dec_M( int v,int b ){
		char[] c = new char[32];
		int i = (b - 1);

		int s= v;
		if(v<0) v = -v;
		for(int n=0;n<b;n++){
			if((n==0)||(v>0)){
				c[b-1-n] = (char)((v%10)+'0');
				v/=10;
				// i tracks the slot just left of the highest digit written, where the minus sign
				// goes: Dec_M(-42,5) fills slots 4 and 3, leaves i at 2 and gives "  -42".
				i = (b - 1) - (n+1);
			}else{
				c[b-1-n] = (char)('\u0020');
			};
		};
		if(s<0)
			c[i] = (char)('-');

		return new String(c, 0, b);
	};

	//文字列橋詰め無10進表記にする(3桁ごとに','挿入)
	public static String Dec_C( int v,int b ){
		char[] c = new char[32];
		int p=0;
		int N;
		// N is the width including commas between groups of three, with no leading comma when b is
		// a multiple of 3: b=7 gives 9, as in "1,234,567", and b=6 gives 7.
		N = b + b/3;
		if(b % 3 == 0) N--;

		for(int n=0;n<b;n++){
			if((n==0)||(v>0)){
				c[N-1-p] = (char)((v%10)+'0');
				v/=10;
				p++;
				// A comma goes in only while digits remain and more slots follow, so
				// Dec_C(1234567,7) fills all 9 slots, while Dec_C(42,7) uses 7 and leaves 2 for
				// the fill below.
				if((v>0)&&((n+1)<b)&&((n+1)%3==0)){
						c[N-1-p] = (char)','; p++;
				};
			}else{
				c[N-1-p] = (char)('\u0020');
				p++;
			};
		};
		// A short number leaves its unused comma slots at the left; they are spaces too.
		java.util.Arrays.fill(c, 0, N-p, '\u0020');

		return new String(c, 0, N);
	};

	//符号付文字列橋詰め無10進表記にする
	public static String Dec_P( int v,int b ){
		char[] c = new char[32];

		int s= v;
		if(v<0) v = -v;

		for(int n=0;n<b;n++){
			if((n==0)||(v>0)){
				c[b-n] = (char)((v%10)+'0');
				v/=10;
			}else{
				c[b-n] = (char)('\u0020');
			};
		};
		// The sign sits in slot 0 at the left edge, apart from the padded digits in slots 1 to b,
		// and zero gets a space: Dec_P(5,3) gives "+  5".
		if(s>0)
			c[0] = (char)('+');
		else if(s==0)
			c[0] = (char)('\u0020');
		else if(s<0)
			c[0] = (char)('-');

		return new String(c, 0, b+1);
	};

	//全角文字列橋詰め無10進表記
	public static String Dec_L( int v,int b ){
		char[] c = new char[32];
		for(int n=0;n<b;n++){
			if((n==0)||(v>0)){
				// Digits are full-width forms counted up from U+FF10 and padding is the full-width
				// space U+3000, so the padding is as wide as the digits.
				c[b-1-n] = (char)('\uff10'+(v%10));
				v/=10;
			}else{
				c[b-1-n] = (char)('\u3000');
			};
		};
		return new String(c, 0, b);
	};

	//全角文字列10進表記
	public static String Dec_L( int v ){
		char[] c = new char[10*2];
		int n;
		for( n=0;n<10;n++ ){
			if( (n == 0) || (v>0) ){
				c[10-1-n] = (char)('\uff10'+(v%10));
				v/=10;
			}else{
				break;
			};
		};
		// Digits fill slots from index 9 leftward and only the n written are returned, so
		// Dec_L(305) gives three full-width digits with no padding.
		return new String(c, 10-n, n);
	};

}
