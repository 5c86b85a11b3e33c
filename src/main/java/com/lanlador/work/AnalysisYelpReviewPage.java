/*
 * Parses one saved business page into a NodeInfo holding up to ten review texts, the address
 * parts, phone, parking, coordinates, name, hours, price, category and website. Each field is
 * found by building a fresh Parser over the markup, filtering for a tag with a given class or id,
 * and taking the first match. The optional fields are set only when their element is present, so
 * they stay unset otherwise. The business info div found early is reused for the fallback address
 * spans and the phone lookup, and the head element is reused for the title lookup. CommonTool
 * helpers strip markup, line breaks and entities from the extracted text.
 */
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
import org.htmlparser.util.ParserException;
import org.htmlparser.visitors.TextExtractingVisitor;

/**
 * this class analysis the content to get the node information and reviews
 */
public class AnalysisYelpReviewPage {

	public static NodeInfo analysis(String content) throws ParserException {
		/** the node instance for the infomation */
		NodeInfo nodeInfo = new NodeInfo();
		/** analysis to get the reviews */
		Parser parser = new Parser(content);
		parser.setEncoding("UTF-8");
		// 建立过滤器
		NodeFilter tagFilter = new TagNameFilter("p");
		// The class value with the extra ieSucks token is tried first; if no paragraph carries it,
		// the else branch parses the page again with the shorter value.
		NodeFilter attrFilter = new HasAttributeFilter("class",
				"review_comment description ieSucks");
		NodeFilter andFilter = new AndFilter(tagFilter, attrFilter);
		NodeList nodeList = parser.parse(andFilter);
		NodeIterator iter = nodeList.elements();
		ArrayList reviews = new ArrayList(10);
		// if there are reviews on the page, then collect them
		int i = 0;
		// Review paragraphs are only collected when the first filter found at least one; otherwise
		// the second class value is tried.
		if (nodeList.size() > 0) {// the maximum is 10
			// hasMoreNodes is tested first, and i is compared before it is incremented, so at most
			// ten reviews are kept: with 12 matches, i passes 0 through 9 for ten additions and
			// the test 10 < 10 fails on the eleventh; fewer matches just end the loop.
			while (iter.hasMoreNodes() && i++ < 10) {
				Node node = iter.nextNode();
				// Each review paragraph is reparsed on its own so the visitor collects only that
				// review's text, without its tags.
				Parser nodeParser = new Parser(node.toHtml().toString());
				nodeParser.setEncoding("UTF-8");
				TextExtractingVisitor visitor = new TextExtractingVisitor();
				nodeParser.visitAllNodesWith(visitor);
				// get the content of the comment
				String text = visitor.getExtractedText();
				reviews.add(text);
			}
		} else {
			// i is still 0 here because the first loop never ran, so the same ten-review cap
			// applies to the fallback class.
			parser = new Parser(content);
			parser.setEncoding("UTF-8");
			// 建立过滤器
			tagFilter = new TagNameFilter("p");
			attrFilter = new HasAttributeFilter("class",
					"review_comment description");
			andFilter = new AndFilter(tagFilter, attrFilter);
			nodeList = parser.parse(andFilter);
			iter = nodeList.elements();
			reviews = new ArrayList(10);
			while (iter.hasMoreNodes() && i++ < 10) {
				Node node = iter.nextNode();
				Parser nodeParser = new Parser(node.toHtml().toString());
				nodeParser.setEncoding("UTF-8");
				TextExtractingVisitor visitor = new TextExtractingVisitor();
				nodeParser.visitAllNodesWith(visitor);
				// get the content of the comment
				String text = visitor.getExtractedText();
				reviews.add(text);
			}
		}
		// save the reviews in the instance
		nodeInfo.setReviews(reviews);

		/** analysis to get the address */
		parser = new Parser(content);
		parser.setEncoding("UTF-8");
		// 建立过滤器
		tagFilter = new TagNameFilter("div");
		// Only the first div with this id is read; both the address and the phone are taken from
		// inside it.
		attrFilter = new HasAttributeFilter("id", "bizInfoContent");
		andFilter = new AndFilter(tagFilter, attrFilter);
		nodeList = parser.parse(andFilter);
		iter = nodeList.elements();
		// node keeps this div until the head lookup below reassigns it, and infoContent holds it
		// for the fallback span searches.
		Node node = iter.nextNode();
		Node infoContent = node;
		// remove the line breaks so the whole block can be matched at once
		Pattern p = Pattern.compile("\r|\n");
		Matcher m = p.matcher(node.toHtml());
		String after = m.replaceAll("");
		// the string sequence :address, city state, postcode(zipcode)
		String regexAddr = "(.*)<span class=\"street-address\">(.*)</span><br><span\\sclass=\"locality\">(.*)</span>,\\s<span\\sclass=\"region\">(.*)</span>\\s<span\\sclass=\"postal-code\">(.*)</span><br>\\s\\s(.*)";
		// The leading and trailing (.*) groups absorb whatever surrounds the address, so the match
		// needs only the span sequence street, locality, region, postal code, followed by a br tag
		// and two whitespace characters.
		p = Pattern.compile(regexAddr);
		m = p.matcher(after);
		if (m.matches()) {
			String street = m.group(2);
			String locality = m.group(3);
			String region = m.group(4);
			String zipCode = m.group(5);
			// join the lines of the street address with spaces
			p = Pattern.compile("<br>");
			m = p.matcher(street);
			// For a street group of 12 High St<br>Unit 3 this gives 12 High St Unit 3.
			street = m.replaceAll(" ");
			nodeInfo.setAddress(street);
			nodeInfo.setCity(locality);
			nodeInfo.setState(region);
			nodeInfo.setZipCode(zipCode);
		} else {
			// <span class="street-address">Howardian Hill Road</span>
			parser = new Parser(infoContent.toHtml());
			parser.setEncoding("UTF-8");
			// 建立过滤器
			tagFilter = new TagNameFilter("span");
			attrFilter = new HasAttributeFilter("class", "street-address");
			andFilter = new AndFilter(tagFilter, attrFilter);
			nodeList = parser.parse(andFilter);
			iter = nodeList.elements();
			if (iter.hasMoreNodes()) {
				Node nodeAddress = iter.nextNode();
				// getPureText strips the span's tags, leaving only its text.
				nodeInfo.setAddress(CommonTool.getPureText(nodeAddress.toHtml()));
			}

			// <span class="locality">Llandaff</span>
			parser = new Parser(infoContent.toHtml());
			parser.setEncoding("UTF-8");
			// 建立过滤器
			tagFilter = new TagNameFilter("span");
			attrFilter = new HasAttributeFilter("class", "locality");
			andFilter = new AndFilter(tagFilter, attrFilter);
			nodeList = parser.parse(andFilter);
			iter = nodeList.elements();
			if (iter.hasMoreNodes()) {
				Node nodeCity = iter.nextNode();
				nodeInfo.setCity(CommonTool.getPureText(nodeCity.toHtml()));
			}

			// <span class="region">Cardiff</span>
			parser = new Parser(infoContent.toHtml());
			parser.setEncoding("UTF-8");
			// 建立过滤器
			tagFilter = new TagNameFilter("span");
			attrFilter = new HasAttributeFilter("class", "region");
			andFilter = new AndFilter(tagFilter, attrFilter);
			nodeList = parser.parse(andFilter);
			iter = nodeList.elements();
			if (iter.hasMoreNodes()) {
				Node nodeState = iter.nextNode();
				nodeInfo.setState(CommonTool.getPureText(nodeState.toHtml()));
			}

			// <span class="postal-code">CF5 2JQ</span>
			parser = new Parser(infoContent.toHtml());
			parser.setEncoding("UTF-8");
			// 建立过滤器
			tagFilter = new TagNameFilter("span");
			attrFilter = new HasAttributeFilter("class", "postal-code");
			andFilter = new AndFilter(tagFilter, attrFilter);
			nodeList = parser.parse(andFilter);
			iter = nodeList.elements();
			if (iter.hasMoreNodes()) {
				Node nodeZipCode = iter.nextNode();
				nodeInfo.setZipCode(CommonTool.getPureText(nodeZipCode.toHtml()));
			}
		}

		/** analysis to get the phone */
		parser = new Parser(node.toHtml());
		parser.setEncoding("UTF-8");
		// 建立过滤器
		tagFilter = new TagNameFilter("span");
		attrFilter = new HasAttributeFilter("id", "bizPhone");
		andFilter = new AndFilter(tagFilter, attrFilter);
		nodeList = parser.parse(andFilter);
		iter = nodeList.elements();
		if (iter.hasMoreNodes()) {
			Node nodePhone = iter.nextNode();
			nodeInfo.setPhone(CommonTool.getPureText(nodePhone.toHtml()));
		}

		/** analysis to get the park info for the node */
		parser = new Parser(content);
		parser.setEncoding("UTF-8");
		// 建立过滤器
		tagFilter = new TagNameFilter("dd");
		attrFilter = new HasAttributeFilter("class", "attr-BusinessParking");
		andFilter = new AndFilter(tagFilter, attrFilter);
		nodeList = parser.parse(andFilter);
		iter = nodeList.elements();
		if (iter.hasMoreNodes()) {
			Node nodePark = iter.nextNode();
			nodeInfo.setPark(CommonTool.getPureText(nodePark.toHtml()));
		}

		/** analysis to get the latitude and long for the node */
		parser = new Parser(content);
		parser.setEncoding("UTF-8");
		// 建立过滤器
		tagFilter = new TagNameFilter("head");
		nodeList = parser.parse(tagFilter);
		// The first head element is kept in node and reused below for the og:title lookup.
		node = nodeList.elementAt(0);
		// get the string and clear the string
		String temp = CommonTool.getExtractedString(node.toHtml());
		// to get the latitude and long
		String regexBasic = "(.*)og:longitude\"\\scontent=\"(.*)\">\\s\\s<meta property=\"og:type(.*)og:latitude\"\\scontent=\"(.*)\">\\s\\s<meta property=\"og:title(.*)";
		// The pattern expects og:longitude before og:type and og:latitude before og:title, taking
		// group 2 as longitude and group 4 as latitude; if the tags appear in another order, both
		// values stay unset.
		p = Pattern.compile(regexBasic);
		m = p.matcher(temp);
		if (m.matches()) {
			nodeInfo.setLongtitude(m.group(2));
			nodeInfo.setLatitude(m.group(4));

		}

		// analysis to get the name for the node
		parser = new Parser(node.toHtml());
		parser.setEncoding("UTF-8");
		// 建立过滤器
		tagFilter = new TagNameFilter("meta");
		attrFilter = new HasAttributeFilter("property", "og:title");
		andFilter = new AndFilter(tagFilter, attrFilter);
		nodeList = parser.parse(andFilter);
		// Only the first og:title meta inside the head is used.
		Node nodeTitle = nodeList.elementAt(0);
		// <meta property="og:title" content="Howardian Cottage Hospital">
		String regexTitle = "<meta\\sproperty(.*)content=\"(.*)\">";
		p = Pattern.compile(regexTitle);
		m = p.matcher(nodeTitle.toHtml());
		if (m.matches()) {
			// clearTitle decodes HTML entities in the content value, so Mac&#39;s &amp; Co becomes
			// Mac's & Co.
			String res = CommonTool.clearTitle(m.group(2));
			nodeInfo.setName(res);
		}
		// analysis to get the work hour for the node
		parser = new Parser(content);
		parser.setEncoding("UTF-8");
		// 建立过滤器
		tagFilter = new TagNameFilter("dd");
		attrFilter = new HasAttributeFilter("class", "attr-BusinessHours");
		andFilter = new AndFilter(tagFilter, attrFilter);
		nodeList = parser.parse(andFilter);
		iter = nodeList.elements();
		if (iter.hasMoreNodes()) {
			node = iter.nextNode();
			String workHour = CommonTool.getExtractedString(CommonTool
					.getPureText(node.toHtml().toString()));
			// The pattern is a literal tab character; in the hours each tab becomes two spaces
			// instead of being removed, so the words it separated don't run together.
			p = Pattern.compile("	");
			// 这里进行替换操作
			m = p.matcher(workHour);
			workHour = m.replaceAll("  ");// 用替换后的值代替变量workHour
			nodeInfo.setHours(workHour);
		}

		// analysis to get the price for the node
		parser = new Parser(content);
		parser.setEncoding("UTF-8");
		// 建立过滤器
		tagFilter = new TagNameFilter("dd");
		attrFilter = new HasAttributeFilter("class",
				"attr-RestaurantsPriceRange2");
		andFilter = new AndFilter(tagFilter, attrFilter);
		nodeList = parser.parse(andFilter);
		iter = nodeList.elements();
		// value starts as "0", but setPrice is called only when the price dd exists, so a page
		// without one leaves the price unset.
		String value = "0";
		if (iter.hasMoreNodes()) {
			node = iter.nextNode();
			value = CommonTool.getExtractedString(CommonTool
					.getPureText(node.toHtml().toString()));
			// Here, as for category and website, tabs are dropped entirely rather than widened.
			p = Pattern.compile("	");
			// 这里进行替换操作
			m = p.matcher(value);
			value = m.replaceAll("");// 用替换后的值代替变量value
			nodeInfo.setPrice(value);
		}

		// analysis to get the category
		parser = new Parser(content);
		parser.setEncoding("UTF-8");
		// 建立过滤器
		tagFilter = new TagNameFilter("span");
		attrFilter = new HasAttributeFilter("id", "cat_display");
		andFilter = new AndFilter(tagFilter, attrFilter);
		nodeList = parser.parse(andFilter);
		iter = nodeList.elements();
		// value is reset before the category lookup so a price read above never carries over.
		value = "0";
		if (iter.hasMoreNodes()) {
			node = iter.nextNode();
			value = CommonTool.getExtractedString(CommonTool
					.getPureText(node.toHtml().toString()));
			p = Pattern.compile("	");
			// 这里进行替换操作
			m = p.matcher(value);
			value = m.replaceAll("");// 用替换后的值代替变量value
			nodeInfo.setCategory(value);
		}

		// analysis to get the website of the node
		parser = new Parser(content);
		parser.setEncoding("UTF-8");
		// 建立过滤器
		tagFilter = new TagNameFilter("div");
		attrFilter = new HasAttributeFilter("id", "bizUrl");
		andFilter = new AndFilter(tagFilter, attrFilter);
		nodeList = parser.parse(andFilter);
		iter = nodeList.elements();
		if (iter.hasMoreNodes()) {
			node = iter.nextNode();
			String website = "";
			website = CommonTool.getExtractedString(CommonTool
					.getPureText(node.toHtml().toString()));
			p = Pattern.compile("	");
			// 这里进行替换操作
			m = p.matcher(website);
			// 用替换后的值代替变量website
			website = m.replaceAll("");
			nodeInfo.setWebsite(website);
		}
		return nodeInfo;
	}

	/**
	 * Runs the analysis on a saved review page path and prints the resulting NodeInfo.
	 */
	public static void main(String[] args) throws ParserException {
		NodeInfo node = AnalysisYelpReviewPage
				.analysis("d:\\save\\review.htm");
		System.out.println(node);
	}
}
