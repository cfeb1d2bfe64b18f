import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import resources.TestImages;

/**
 * Decodes TestImages.jpeg and TestImages.png, prints the format and size of each, and writes them
 * as test.jpg and test.png into the folder named by the first argument.
 */
public class SaveTestImages {

	public static void main(String[] args) throws IOException {
		Path folder = Paths.get(args[0]);
		save(TestImages.jpeg, folder.resolve("test.jpg"));
		save(TestImages.png, folder.resolve("test.png"));
	}

	private static void save(byte[] bytes, Path file) throws IOException {
		try (ImageInputStream input = ImageIO.createImageInputStream(new ByteArrayInputStream(bytes))) {
			ImageReader reader = ImageIO.getImageReaders(input).next();
			reader.setInput(input);
			BufferedImage image = reader.read(0);
			System.out.println(reader.getFormatName() + " " + image.getWidth() + "x" + image.getHeight());
			reader.dispose();
		}
		Files.write(file, bytes);
	}
}
