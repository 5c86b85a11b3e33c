/*
 * Checks that ParseGoogle.main prints "url :" and then the first element inside the body of the
 * page the test writes at a fixed path, with that element's line breaks kept.
 */
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;

/** ParseGoogle on a saved page in the working directory */
public class ParseGoogleTest {

	@Test
	public void printsTheFirstElementOfTheBodyOverSeveralLines() throws Exception {
		Path saved = Paths.get("D:\\save\\maps.htm");
		// Keeps the bytes of any file already at that path so the finally block can put them back;
		// null means there was none, and the file is then deleted.
		byte[] users = Files.exists(saved) ? Files.readAllBytes(saved) : null;
		Files.write(saved, "<html>\n<body class=\"firefox\"><div id=\"main\">\n<a href=\"x\">map</a>\n</div>\n</body>\n</html>\n".getBytes("GB2312"));
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			ParseGoogle.main(new String[0]);
		} finally {
			System.setOut(out);
			if (users == null)
				Files.delete(saved);
			else
				Files.write(saved, users);
		}
		// Asserted after the finally block, so System.out and the file are restored even when main
		// throws.
		assertTrue(printed.toString().contains("url :<div id=\"main\">\n<a href=\"x\">map</a>\n</div>"));
	}
}
