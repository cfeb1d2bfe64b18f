/*
 * Checks that the embedded JPEG and PNG bytes decode through ImageIO with the expected sizes, that
 * the JPEG raises no reader warnings, and that the PNG is 8-bit gray. It also checks that each
 * fill method rewrites only its own byte range. Decoding goes through read, which adds any
 * warnings to the caller's list.
 */
package resources;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import org.junit.Test;

public class TestImagesTest {

	private static BufferedImage read(String format, byte[] bytes, List<String> warnings) throws IOException {
		ImageReader reader = ImageIO.getImageReadersByFormatName(format).next();
		try (ImageInputStream input = ImageIO.createImageInputStream(new ByteArrayInputStream(bytes))) {
			reader.setInput(input);
			// The listener is added before read(0) so that warnings raised during decoding are
			// caught.
			reader.addIIOReadWarningListener((source, warning) -> warnings.add(warning));
			return reader.read(0);
		} finally {
			// Disposing in finally frees the reader even when decoding throws.
			reader.dispose();
		}
	}

	@Test
	public void jpegDecodesWithoutWarnings() throws IOException {
		List<String> warnings = new ArrayList<>();
		BufferedImage image = read("jpeg", TestImages.jpeg, warnings);
		assertEquals(320, image.getWidth());
		assertEquals(240, image.getHeight());
		assertEquals(new ArrayList<String>(), warnings);
	}

	@Test
	public void pngDecodesAsEightBitGray() throws IOException {
		BufferedImage image = read("png", TestImages.png, new ArrayList<String>());
		assertEquals(240, image.getWidth());
		assertEquals(158, image.getHeight());
		assertEquals(BufferedImage.TYPE_BYTE_GRAY, image.getType());
	}

	/**
	 * Changes the first and last byte of a fill method's range and one byte on each side of it,
	 * then calls the method again: the range must be written back and the bytes beside it kept.
	 */
	private static void assertRefills(byte[] image, int from, int to, Runnable fill) {
		byte[] before = image.clone();
		try {
			// For from 12000 and to 13000, the flipped bytes are 11999, 12000, 12999 and 13000.
			for (int index : new int[] {from - 1, from, to - 1, to}) {
				image[index] ^= (byte) 0xFF;
			}
			fill.run();
			// The fill should not restore the two outer bytes, so they are flipped back by hand
			// before the compare.
			image[from - 1] ^= (byte) 0xFF;
			image[to] ^= (byte) 0xFF;
			assertArrayEquals(before, image);
		} finally {
			// The arrays are shared statics, so they are restored even when the assertion fails.
			System.arraycopy(before, 0, image, 0, image.length);
		}
	}

	@Test
	public void fillMethodWritesOnlyItsRangeBack() {
		assertRefills(TestImages.jpeg, 12000, 13000, TestImages::jpeg12000);
		assertRefills(TestImages.png, 3000, 4000, TestImages::png3000);
	}
}
