/*
 * Reads a saved HTML page with HTMLParser using GB2312 encoding and finds the body tag whose class
 * attribute is firefox. It then steps to the first child of that body's first child and prints
 * each of that node's children, separated by dashes. Finally it prints the node itself and its
 * full HTML, obtained through a catch-all regex.
 */
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.htmlparser.Node;
import org.htmlparser.NodeFilter;
import org.htmlparser.Parser;
import org.htmlparser.filters.AndFilter;
import org.htmlparser.filters.HasAttributeFilter;
import org.htmlparser.filters.TagNameFilter;
import org.htmlparser.util.NodeList;

//google地图
public class ParseGoogle {
	public static void main(String[] args) throws Exception{
		//保存的文件
		Parser p = new Parser("D:\\save\\maps.htm");
		p.setEncoding("GB2312");
		TagNameFilter bodyFilter = new TagNameFilter("body");
		NodeFilter attrFilter = new HasAttributeFilter("class", "firefox");
		NodeFilter filter = new AndFilter(bodyFilter, attrFilter);
		NodeList nodelist = p.extractAllNodesThatMatch(filter);
		nodelist = nodelist.elementAt(0).getChildren();
		Node theNode = nodelist.elementAt(0);
		nodelist =theNode.getChildren();
		System.out.println("size:"+nodelist.size());
		String pattern = "(.*)";  
		for(int i=0;i<nodelist.size();i++){
			System.out.println(nodelist.elementAt(i).toHtml().toString());
			System.out.println("---------------------");
		}
		System.out.println("target:\n"+theNode);
		// DOTALL lets .* cross line breaks, so matches() succeeds on the whole HTML and group()
		// returns all of it.
		Pattern r = Pattern.compile(pattern, Pattern.DOTALL);
        Matcher m = r.matcher(theNode.toHtml());
        m.matches();
        System.out.println("url :"+m.group());
	}
}
