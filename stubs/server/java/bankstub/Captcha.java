package bankstub;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Base64;
import java.util.Random;
import javax.imageio.ImageIO;

/**
 * Captcha pictures for the stand-in bank server (a replacement for the bank's server, for running
 * and testing the app on this machine): the code's characters drawn plainly on a light PNG.
 */
final class Captcha {

	private Captcha() {
	}

	/** The code drawn as a PNG, Base64-encoded without line breaks. */
	static String png(String code) {
		System.setProperty("java.awt.headless", "true");
		BufferedImage img = new BufferedImage(24 * code.length() + 24, 44, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(new Color(0xF2F5FA));
		g.fillRect(0, 0, img.getWidth(), img.getHeight());
		Random r = new Random(code.hashCode());
		g.setColor(new Color(0xB8C4D6));
		g.setStroke(new BasicStroke(1.5f));
		for (int i = 0; i < 5; i++) {
			g.drawLine(r.nextInt(img.getWidth()), r.nextInt(44), r.nextInt(img.getWidth()), r.nextInt(44));
		}
		try {
			g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 28));
			g.setColor(new Color(0x1F3A60));
			for (int i = 0; i < code.length(); i++) {
				g.drawString(code.substring(i, i + 1), 12 + 24 * i, 32 + r.nextInt(5) - 2);
			}
		} catch (RuntimeException | Error e) {
			// without fonts the picture keeps only its background and lines
		}
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(img, "png", out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return Base64.getEncoder().encodeToString(out.toByteArray());
	}
}
