/*
 * Tracks Android key presses as bit sets so game code can ask each frame which keys went down,
 * stayed down or came up. Key callbacks feed setKeyState, which maps an Android key code to one of
 * the public KEY_ bits and sets or clears it in a live buffer unless that bit is masked. Once per
 * frame, update() compares the live buffer with the previous frame's copy and fills the trigger,
 * push, release and event-trigger sets that the getters and isKey methods read. All state is
 * static; setKeyState, update and clear are synchronized, so those three never run at the same
 * time.
 */
package jp.lantaRa.lib.input;

import android.view.KeyEvent;

///=====================================================================
// ■ KEYクラス
//=====================================================================
public class LIB_key
{
	// キーボード・ボタンの種別(ビットフラグ)
	public static final int	KEY_UP =		0x0000800;
	public static final int	KEY_DOWN =		0x0001000;
	public static final int	KEY_LEFT =		0x0002000;
	public static final int	KEY_RIGHT =		0x0004000;
 	public static final int	KEY_CENTER	=	0x0008000;
 	public static final int KEY_0 =			0x0000002;
	public static final int KEY_1 =			0x0000004;
	public static final int KEY_2 =			0x0000008;
	public static final int	KEY_3 =			0x0000010;
 	public static final int KEY_4 =			0x0000020;
	public static final int KEY_5 =			0x0000040;
	public static final int KEY_6 =			0x0000080;
	public static final int	KEY_7 =			0x0000100;
 	public static final int KEY_8 =			0x0000200;
	public static final int KEY_9 =			0x0000400;
	public static final int KEY_BACK = 		0x0010000;
	public static final int KEY_SPACE = 	0x0100000;
	public static final int KEY_ENTER = 	0x0080000;
	public static final int KEY_MENU = 		0x0020000;
	public static final int KEY_SEARCH = 	0x0040000;

/// key_code => key_bit_change ///////////////////////////////
	private static final int KEY_BIT_DUMMY =	66;
	/**
	 * Each KEY_BIT_ value is a shift count, not a mask: setKeyState uses 1 << KEY_BIT_x, which
	 * equals the matching public KEY_ mask, e.g. KEY_BIT_9 = 10 gives 0x400 = KEY_9 and KEY_BIT_UP
	 * = 11 gives 0x800 = KEY_UP.
	 */
	private static final int KEY_BIT_0 =		0x0000001;
	private static final int KEY_BIT_1 =		0x0000002;
	private static final int KEY_BIT_2 =		0x0000003;
	private static final int KEY_BIT_3 =		0x0000004;
	private static final int KEY_BIT_4 =		0x0000005;
	private static final int KEY_BIT_5 =		0x0000006;
	private static final int KEY_BIT_6 =		0x0000007;
	private static final int KEY_BIT_7 =		0x0000008;
	private static final int KEY_BIT_8 =		0x0000009;
	private static final int KEY_BIT_9 =		0x000000A;
	private static final int KEY_BIT_UP =		0x000000B;
	private static final int KEY_BIT_DOWN =		0x000000C;
	private static final int KEY_BIT_LEFT =		0x000000D;
	private static final int KEY_BIT_RIGHT =	0x000000E;
	private static final int KEY_BIT_CENTER =	0x000000F;
 	private static final int KEY_BIT_BACK =		0x0000010;
	private static final int KEY_BIT_MENU =		0x0000011;
 	private static final int KEY_BIT_SEARCH =	0x0000012;
 	private static final int KEY_BIT_ENTER =	0x0000013;
 	private static final int KEY_BIT_SPACE =	0x0000014;

///////////////////////////////////////////////////////////////
	// 内部変数
	private static int	m_keyMaskFlag =	0;
	/**
	 * Live state written by setKeyState; m_trgBuf and m_relBuf collect every key that saw
	 * ACTION_DOWN or ACTION_UP since the last update(), even if it has since changed back.
	 */
	private static int	m_keyBuf = 		0;
	private static int	m_trgBuf =		0;
	private static int	m_relBuf =		0;
	/**
	 * m_prekey is m_keyBuf as of the last update(); the four sets below are only rewritten by
	 * update(), so they hold still for a whole frame.
	 */
	private static int	m_prekey = 		0;
	private static int	m_tkey = 		0;
	private static int	m_pkey = 		0;
	private static int	m_rkey = 		0;
	private static int	m_tekey = 		0;

///////////////////////////////////////////////////////////////
//	キーの状態を返す関数
///////////////////////////////////////////////////////////////
	public static int getKeypadState() { return m_keyBuf; }
///////////////////////////////////////////////////////////////
//	プレイヤーの1つ前のキー入力状態を返す
///////////////////////////////////////////////////////////////
	public static int getPreKey()	{ return m_prekey; }
///////////////////////////////////////////////////////////////
//　プレイヤーのトリガー・キー入力状態を返すメソッド
///////////////////////////////////////////////////////////////
	public static int getTrigger() {	return m_tkey; 				};
///////////////////////////////////////////////////////////////
//	プレイヤーのプッシュ・キー入力状態を返すメソッド
///////////////////////////////////////////////////////////////
	public static int getPush() 	{ return m_pkey; }
///////////////////////////////////////////////////////////////
//	プレイヤーのリリース・キー入力状態を返すメソッド
///////////////////////////////////////////////////////////////
	public static int getRelease()	{ return m_rkey; }
///////////////////////////////////////////////////////////////
//	KEYイベントのトリガー・キー入力状態を返す関数
//	KEYを押した場合は必ず1回は何かしらのイベントを返す
///////////////////////////////////////////////////////////////
	public static int getTriggerEvent() {	return m_tekey; 		};

///////////////////////////////////////////////////////////////
//  リセット
///////////////////////////////////////////////////////////////
	public synchronized static void clear() {
		// m_keyMaskFlag is left as is, so keys masked before a reset stay masked.
		m_keyBuf = 0;
		m_trgBuf = 0;
		m_relBuf = 0;
		m_prekey = 0;
		m_tkey = 0;
		m_pkey = 0;
		m_rkey = 0;
		m_tekey = 0;
	}

///////////////////////////////////////////////////////////////
//  キーの状態を設定する関数
//  マスクされていないキーのみ反映し、反映した場合はtrueを返す
///////////////////////////////////////////////////////////////
	public synchronized static boolean setKeyState(int key, KeyEvent event)
	{
		boolean bFlag = false;
		// KEY_BIT_DUMMY marks an unmapped key code; such codes match no case and the method
		// returns false without reading event.
		int changeKey_Bit = KEY_BIT_DUMMY;
		switch(key)
		{
			case KeyEvent.KEYCODE_0:
				changeKey_Bit = KEY_BIT_0;
				break;
			case KeyEvent.KEYCODE_1:
				changeKey_Bit = KEY_BIT_1;
				break;
			case KeyEvent.KEYCODE_2:
				changeKey_Bit = KEY_BIT_2;
				break;
			case KeyEvent.KEYCODE_3:
				changeKey_Bit = KEY_BIT_3;
				break;
			case KeyEvent.KEYCODE_4:
				changeKey_Bit = KEY_BIT_4;
				break;
			case KeyEvent.KEYCODE_5:
				changeKey_Bit = KEY_BIT_5;
				break;
			case KeyEvent.KEYCODE_6:
				changeKey_Bit = KEY_BIT_6;
				break;
			case KeyEvent.KEYCODE_7:
				changeKey_Bit = KEY_BIT_7;
				break;
			case KeyEvent.KEYCODE_8:
				changeKey_Bit = KEY_BIT_8;
				break;
			case KeyEvent.KEYCODE_9:
				changeKey_Bit = KEY_BIT_9;
				break;
			case KeyEvent.KEYCODE_DPAD_CENTER:
				changeKey_Bit = KEY_BIT_CENTER;
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				changeKey_Bit = KEY_BIT_RIGHT;
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				changeKey_Bit = KEY_BIT_LEFT;
				break;
			case KeyEvent.KEYCODE_DPAD_UP:
				changeKey_Bit = KEY_BIT_UP;
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				changeKey_Bit = KEY_BIT_DOWN;
				break;
			case KeyEvent.KEYCODE_ENTER:
				changeKey_Bit = KEY_BIT_ENTER;
				break;
			case KeyEvent.KEYCODE_BACK:
				changeKey_Bit = KEY_BIT_BACK;
				break;
			case KeyEvent.KEYCODE_MENU:
				changeKey_Bit = KEY_BIT_MENU;
				break;
			case KeyEvent.KEYCODE_SPACE:
				changeKey_Bit = KEY_BIT_SPACE;
				break;
			case KeyEvent.KEYCODE_SEARCH:
				changeKey_Bit = KEY_BIT_SEARCH;
				break;
		}

		if (changeKey_Bit != KEY_BIT_DUMMY)
		{
			int ky_t = 0x0000001 << changeKey_Bit;
			// Masking also blocks ACTION_UP, so a key masked while held keeps its bit in m_keyBuf
			// until clear().
			if ((m_keyMaskFlag & ky_t) == 0)//マスクされていない
			{
				// The event buffers are only ORed here, so a press and release between two
				// update() calls leaves both bits set while m_keyBuf ends at 0.
				if (event.getAction() == KeyEvent.ACTION_UP) {
					m_keyBuf &= (~ky_t);// ~ キーを反転
					m_relBuf |= ky_t;
				} else if (event.getAction() == KeyEvent.ACTION_DOWN) {
					m_keyBuf |= ky_t;
					m_trgBuf |= ky_t;
				}
				// Reached for any action of an unmasked mapped key, including actions that are
				// neither UP nor DOWN and change nothing.
				bFlag = true;
			}
		}
		return bFlag;
	}

///////////////////////////////////////////////////////////////
//  キーの状態を更新する関数
///////////////////////////////////////////////////////////////
	public synchronized static void update()
	{
		int ky;
		ky = m_keyBuf;// キー・データを取り出す
		// Each bit is compared with the previous frame: trigger is down now but not before, push
		// is down in both, release is down before but not now. E.g. prekey 0x800 and ky 0x1800
		// give tkey 0x1000, pkey 0x800, rkey 0.
		m_tkey =	ky & ~m_prekey;// トリガ
		m_pkey =	ky &  m_prekey;// プッシュ
		m_rkey = ~ky &  m_prekey;// リリース
		m_prekey = ky;// 前のキー・データを設定
		// & binds before |, so this is (m_trgBuf & m_relBuf) | m_tkey: a key tapped entirely
		// between two update() calls leaves m_keyBuf at 0 and so gives no trigger, but both event
		// buffers hold its bit, so m_tekey still reports it once.
		m_tekey = m_trgBuf & m_relBuf | m_tkey;
		// Emptying the event buffers scopes them to one frame; without it an old tap would appear
		// in every later m_tekey.
		m_trgBuf = 0;
		m_relBuf = 0;
	}

///////////////////////////////////////////////////////////////
//  キーがプレスされたかをtrue/falseで返す関数
///////////////////////////////////////////////////////////////
	public static boolean isKeyPress(int key) {
		// Reads the result of the last update(), not setKeyState calls made since; with several
		// KEY_ masks ORed together it is true if any of them triggered.
		return ((m_tkey & key) != 0);
	}
///////////////////////////////////////////////////////////////
//  キーがリリースされたかをtrue/falseで返す関数
///////////////////////////////////////////////////////////////
	public static boolean isKeyRelease(int key) {
		return ((m_rkey & key) != 0);
	}
///////////////////////////////////////////////////////////////
//  キーが押されているかをtrue/falseで返す関数
///////////////////////////////////////////////////////////////
	public static boolean isKeyPush(int key) {
		return ((m_pkey & key) != 0);
	}
///////////////////////////////////////////////////////////////
//  キーがイベントの影響でトリガーされたかをtrue/falseで返す関数
///////////////////////////////////////////////////////////////
	public static boolean isKeyPressEvent(int key) {
		return ((m_tekey & key) != 0);
	}

///////////////////////////////////////////////////////////////
//  キーを無効にするための関数
///////////////////////////////////////////////////////////////
	public static void setKeyBitMask(int key) {
		// Takes public KEY_ masks, which are the same bits setKeyState builds with 1 << KEY_BIT_x.
		m_keyMaskFlag |= key;
	}
///////////////////////////////////////////////////////////////
//  キーを有効にするための関数
///////////////////////////////////////////////////////////////
	public static void clearKeyBitMask(int key) {
		m_keyMaskFlag &= (~key);
	}
}
