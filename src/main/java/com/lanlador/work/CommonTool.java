package com.lanlador.work;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.htmlparser.Parser;
import org.htmlparser.visitors.TextExtractingVisitor;

public class CommonTool {

	/**
	 * clear the \r and \n chars
	 * 
	 * @param content
	 * @return
	 */
	public static String getExtractedString(String content) {
		// Drops every CR and LF without inserting a space, so "a\r\nb" becomes "ab".
		Pattern p = Pattern.compile("\r|\n");
		Matcher m = p.matcher(content);
		String after = m.replaceAll("");
		return after;
	}

	/**
	 * to get the string without tab
	 * 
	 * @param content
	 * @return
	 */
	public static String getNoTab(String content) {
		Pattern p = Pattern.compile("\t");
		Matcher m = p.matcher(content);
		String after = m.replaceAll("");
		return after;

	}

	/**
	 * to get the pure text that is without pattern
	 * 
	 * @param content
	 * @return
	 */
	public static String getPureText(String content) {
		// Returns null if parsing fails, and callers pass that null on.
		TextExtractingVisitor visitor;
		String text = null;
		try {
			visitor = new TextExtractingVisitor();
			Parser nodeParser = new Parser(content);
			nodeParser.setEncoding("UTF-8");
			nodeParser.visitAllNodesWith(visitor);
			// get the extracted text
			text = visitor.getExtractedText();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return text;
	}

	//
	// 用replace方法:将源字符串中from字符串去掉，用to字符串替换去掉的部分。
	// 用循环实现全部：替换。
	// 构造一个StringBuffer实例，初始值为空字符串。循环： 找到from串的位置；
	// 将原始字符串从0到from串的位置的字符串加上替换后的字符串加到StringBuffer上；
	// 再将剩下的部分重复上面操作（现在源字符串中就没有了from字符串） 循环退出后StringBuffer中就没有了from。

	/**
	 * decode the html entities in the title
	 */
	public static String clearTitle(String title) {
		// For example, "Mac&#39;s Beer &amp; Wine" becomes "Mac's Beer & Wine".
		title = replace("&#39;", "\'", title);
		title = replace("&amp;", "&", title);
		title = replace("&lt;", "<", title);
		title = replace("&gt;", ">", title);
		title = replace("&quot;", "\"", title);
		return title;
	}

	/**
	 * Replaces every occurrence from left to right and never rescans text already replaced.
	 * Returns null if any argument is null. from must not be empty, since indexOf("") is always 0
	 * and the loop would never end.
	 */
	public static String replace(String from, String to, String source) {
		if (source == null || from == null || to == null)
			return null;
		else {
			StringBuffer bf = new StringBuffer("");
			int index = -1;
			while ((index = source.indexOf(from)) != -1) {
				bf.append(source.substring(0, index) + to);
				source = source.substring(index + from.length());
				index = source.indexOf(from);
			}
			bf.append(source);
			return bf.toString();
		}
	}

	public static void main(String[] args) {
		System.out.println(CommonTool
				.clearTitle("Mac&#39;s Beer &amp; Wine Midtown Liquor.txt")
						.toString());

	}

}
