/*
 * Feeds saved pages from the test classpath to AnalysisYelpReviewPage and AnalysisYelpIndexPage,
 * and edits their text with replace to reach the parsers' fallback paths and limits;
 * CommonTool.clearTitle is checked on its own.
 */
package com.lanlador.work;

import static org.junit.Assert.assertEquals;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Scanner;

import org.junit.Test;

/** the parsing of saved yelp pages */
public class AnalysisTest {

	/**
	 * Returns a resource at the classpath root as one string: the \A delimiter matches only at the
	 * start of input, so next() yields the whole stream.
	 */
	static String page(String name) {
		InputStream in = AnalysisTest.class.getResourceAsStream("/" + name);
		return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
	}

	@Test
	public void reviewPageGivesEveryField() throws Exception {
		NodeInfo node = AnalysisYelpReviewPage.analysis(page("review.html"));
		assertEquals("Mac's Beer & Wine", node.getName());
		assertEquals("1 High Street Flat 2", node.getAddress());
		assertEquals("London", node.getCity());
		assertEquals("Greater London", node.getState());
		assertEquals("N1 9GU", node.getZipCode());
		assertEquals("020 7946 0000", node.getPhone());
		assertEquals("Street", node.getPark());
		assertEquals("-0.1278", node.getLongtitude());
		assertEquals("51.5074", node.getLatitude());
		assertEquals("Mon-Fri  9am-5pm", node.getHours());
		assertEquals("££", node.getPrice());
		assertEquals("Beer, Wine & Spirits", node.getCategory());
		assertEquals("macsbeer.co.uk", node.getWebsite());
		assertEquals(Arrays.asList("Great beer.", "Friendly staff."), node.getReviews());
	}

	@Test
	public void reviewPageFallsBackToSeparateSpansAndPlainReviews() throws Exception {
		// no <br> after the street: the one-line address form does not match
		String content = page("review.html").replace("Flat 2</span><br>", "Flat 2</span> ")
				.replace("description ieSucks", "description");
		// Removing ieSucks from the review class gives the other review form, which must still
		// yield the same two reviews.
		NodeInfo node = AnalysisYelpReviewPage.analysis(content);
		// In this form the test expects the street and flat text joined with no space between
		// them.
		assertEquals("1 High StreetFlat 2", node.getAddress());
		assertEquals("London", node.getCity());
		assertEquals("Greater London", node.getState());
		assertEquals("N1 9GU", node.getZipCode());
		assertEquals(Arrays.asList("Great beer.", "Friendly staff."), node.getReviews());
	}

	@Test
	public void reviewPageKeepsAtMostTenReviews() throws Exception {
		String review = "<p class=\"review_comment description ieSucks\">Again.</p>\n";
		// Twelve NUL characters each become one review paragraph before </body>; with the page's
		// own two reviews that makes 14, and only 10 of them are kept.
		String content = page("review.html").replace("</body>", new String(new char[12]).replace("\0", review) + "</body>");
		assertEquals(10, AnalysisYelpReviewPage.analysis(content).getReviews().size());
	}

	@Test
	public void indexPageGivesTheLinksInOrder() throws Exception {
		ArrayList links = AnalysisYelpIndexPage.analysis(page("index.html"));
		assertEquals(Arrays.asList("http://www.yelp.com/biz/macs-beer-london",
				"http://www.yelp.com/biz/the-old-shop-london"), links);
		// further quoted attributes after the link stay out of it
		links = AnalysisYelpIndexPage.analysis(page("index.html").replace("london\">", "london\" class=\"biz-name\">"));
		assertEquals("http://www.yelp.com/biz/macs-beer-london", links.get(0));
	}

	@Test
	public void clearTitleDecodesEntities() {
		assertEquals("Mac's Beer & Wine <\"x\">",
				CommonTool.clearTitle("Mac&#39;s Beer &amp; Wine &lt;&quot;x&quot;&gt;"));
	}
}
