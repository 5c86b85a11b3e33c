package com.lanlador.work;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.htmlparser.Node;
import org.htmlparser.NodeFilter;
import org.htmlparser.Parser;
import org.htmlparser.filters.AndFilter;
import org.htmlparser.filters.HasAttributeFilter;
import org.htmlparser.filters.TagNameFilter;
import org.htmlparser.util.NodeIterator;
import org.htmlparser.util.NodeList;

/**
 * this class can analysis the index of yelp to get the target links for
 * downloading
 * 
 */
public class AnalysisYelpIndexPage {

	/**
	 * get the links which can be grasped
	 * 
	 * @param content
	 * @return
	 * @throws Exception
	 */
	public static ArrayList analysis(String content) throws Exception {
		// Holds one full URL per matching result block, in page order. An entry is null when its
		// block does not match the anchor pattern.
		ArrayList links = new ArrayList(10);
		Parser parser = new Parser(content);
		parser.setEncoding("UTF-8");
		// 建立过滤器
		NodeFilter divFilter = new TagNameFilter("div");
		NodeFilter attrFilter = new HasAttributeFilter("class",
				"businessresult clearfix");
		NodeFilter andFilter = new AndFilter(divFilter, attrFilter);
		NodeList nodeList = parser.parse(andFilter);
		NodeIterator iter = nodeList.elements();
		while (iter.hasMoreNodes()) {
			Node node = iter.nextNode();
			String link = extractLink(node);
			links.add(link);
		}
		return links;
	}

	/**
	 * get the link for a node
	 * 
	 * @param node
	 * @throws Exception
	 */
	public static String extractLink(Node node) throws Exception {
		String urlBase = "http://www.yelp.com";
		String urlNode = "";
		// get the real node which contains the link
		node = node.getChildren().elementAt(1);
		node = node.getChildren().elementAt(1);
		node = node.getChildren().elementAt(1);

		// analysis the content to get the link
		String regex = "<a\\sid=(.*)href=\"([^\"]*)\"(.*)\n(.*)";
		// matches() must cover the whole node HTML: the anchor with its id, the href, the rest of
		// that line, one newline, then the rest. Group 2 is the href, which is appended to
		// urlBase.
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(node.toHtml().toString());
		if (m.matches()) {
			urlNode = m.group(2);
			return urlBase + urlNode;
		}
		return null;

	}

	public static void main(String[] args) throws Exception {
		AnalysisYelpIndexPage.analysis("d:\\save\\save\\50.html");
	}
}
