/*
 * Checks LIB_file against the application's storage: writing the same name twice leaves only the
 * second bytes, and reading a name never written gives null.
 */
package jp.lantaRa.lib.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LIB_fileTest {

	@Test
	public void writeThenReadGivesBytesBack() throws Exception {
		Context con = RuntimeEnvironment.getApplication();
		LIB_file.writeFile(con, "save.dat", new byte[] { 1, 2, 3, 4 });
		// Being shorter than the first write, these two bytes show that no tail of the old four
		// remains.
		LIB_file.writeFile(con, "save.dat", new byte[] { 7, 8 });
		assertArrayEquals("a write replaces the file", new byte[] { 7, 8 }, LIB_file.readFile(con, "save.dat"));
		assertNull(LIB_file.readFile(con, "missing.dat"));
	}
}
