package com.lanlador.work;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

/**
 * read the content of a page, a missing page throws FileNotFoundException
 */
public class ReadPageByURL {

	/**
	 * get the text of the page with its line breaks kept
	 * 
	 * @param url
	 * @return
	 * @throws Exception
	 */
	public static String readPageByUrl(String url) throws Exception {
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				new URL(url).openStream(), "UTF-8"));
		StringBuffer content = new StringBuffer();
		String line;
		while ((line = reader.readLine()) != null) {
			content.append(line).append("\n");
		}
		reader.close();
		return content.toString();
	}
}
