/*
 * Packs a single file into a zip and provides the buffered stream copy that Uploader reuses for
 * the request body and the reply.
 */
package mobi.zendanix.tj.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtil {

	/**
	 * Writes a zip at zipFilePath holding the one source file, under the source file's name.
	 */
	public static void compress(String srcFilePath, String zipFilePath) throws IOException {
		File src = new File(srcFilePath);
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFilePath));
		InputStream in = new FileInputStream(src);
		try {
			// The entry takes only the file's name, with no directory part, so unzipping yields
			// one file at the top level.
			out.putNextEntry(new ZipEntry(src.getName()));
			copy(in, out);
			out.closeEntry();
		} finally {
			in.close();
			out.close();
		}
	}

	static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		int n;
		// read returns -1 at the end of the stream, which ends the loop.
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
	}
}
