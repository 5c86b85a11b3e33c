/*
 * Crawler worker: each thread claims a results-page offset, fetches that search page, extracts
 * store links, then fetches each store page and hands the parsed NodeInfo to the shared
 * CommonWriter. The counters, failure lists, page cursor, writer, city and category are all
 * static. So init must run before the threads start, and it resets that state for one city and
 * category run. A thread stops when a page yields no links, a page is missing, a page fails four
 * times, or no city is set, and every return path calls manager.countDown once. saveFinalInfo then
 * writes a summary of the shared counters and lists.
 */
package com.lanlador.work;

import java.io.FileNotFoundException;
import java.text.MessageFormat;
import java.util.ArrayList;

public class DownLoader implements Runnable{
    private DownloadManager manager=null;
    private int linkTime = 0;
    private int downloads = 0;
    private static CommonWriter writer;
    private static String city=null;
    private static String cityName=null;
    private static String category=null;
    /**
     * The next page offset to hand out; getIndex advances it by 10 on each call.
     */
    private static int index ;
    private static int totalSuccessReviews;
    private static int totalSuccessIndexs;
    private static int totalFailReviews;
    private static int totalFailIndexs;
    private static int totalSameReviews;
    private static int startIndex;
    private static ArrayList failIndex;
    private static ArrayList failURL;
    private static ArrayList successIndex;
    private static ArrayList successURL;
   
    /**
     * Resets every counter and list, points the page cursor at startIndex_ and opens a new writer
     * for the database name. It leaves city and category alone; the constructors set those.
     */
    public synchronized static void init(String database,int startIndex_){
    	cityName=database;
    	index=startIndex_;
    	totalSuccessIndexs = 0;
		totalSuccessReviews = 0;
		totalFailIndexs = 0;
		totalFailReviews = 0;
		totalSameReviews=0;
		
		failIndex = new ArrayList();
		failURL = new ArrayList();
		successIndex = new ArrayList();
		successURL = new ArrayList();
		writer = new CommonWriter(database);
		startIndex = startIndex_;
    }
    public synchronized static void IncSameReviews(){
    	totalSameReviews++;
    }
    public synchronized static void IncSuccessIndexCnt(){
    	totalSuccessIndexs++;
    }
    public synchronized static void IncSuccessReviewCnt(){
    	totalSuccessReviews++;
    }
    public synchronized static void IncFailIndexCnt(){
    	totalFailIndexs++;
    }
    public synchronized static void IncFailReviewCnt(){
    	totalFailReviews++;
    }
    public synchronized static void saveFailURL(String url){
    	failURL.add(url);
    }
    public synchronized static void saveFailIndex(String index){
    	failIndex.add(index);
    }
    public synchronized static void saveSuccessIndex(String index){
    	successIndex.add(index);
    }
    public synchronized static void saveSuccessURL(String url){
    	successURL.add(url);
    }
    /**
     * Builds the report from the current run's static counters and lists, numbering failed index
     * URLs and failed store URLs from 0, and passes it to CommonWriter.LoginErr with a fixed
     * report path. Call it after the threads finish and before the next init clears the lists.
     */
    public synchronized static void saveFinalInfo(){
    	String info="\n"+cityName+":"+category+"\n";
    	info += new StringBuffer("success downloads indexs:").append(totalSuccessIndexs).append("\n").toString();
    	info += new StringBuffer("success downloads totalReviews:").append(totalSuccessReviews).append("\n").toString();
    	info += new StringBuffer("fail downloads indexs:").append(totalFailIndexs).append("\n").toString();
    	info += new StringBuffer("fail downloads totalReviews:").append(totalFailReviews).append("\n").toString();
    	info += new StringBuffer("same store having existed:").append(totalSameReviews).append("\n").toString();
    	info += "failed index:\n";
    	int i=0;
    	for(i=0;i<failIndex.size();i++){
    		info += new StringBuffer().append(i).append(":").toString();
    		info += new StringBuffer().append(failIndex.get(i).toString()).toString();
    		info += "\n";
    	}
    	info += "failed review:\n";
    	for(i=0;i<failURL.size();i++){
    		info += new StringBuffer().append(i).append(":").toString();
    		info += new StringBuffer().append(failURL.get(i).toString()).toString();
    		info += "\n";
    	}
    	
    	CommonWriter.LoginErr("d:\\save\\info\\total_info.txt",info);    	
    }
    
   
    /**
     * city is static, so assigning it through this changes the value for every instance; this
     * constructor leaves category as it was.
     */
    DownLoader(String city,DownloadManager manager){
    	this.manager=manager;
    	this.city=city;
    }
    
    DownLoader(String city,String category,DownloadManager manager){
    	this.manager=manager;
    	this.city=city;
    	this.category=category;
    }
    
    /**
     * The class lock is what keeps offsets unique across threads, because the method's own lock is
     * per instance. After init(name, 0), three calls return 0, 10 and 20 and leave index at 30.
     */
    public synchronized int getIndex(){
    	// index is shared by all downloader instances
    	synchronized (DownLoader.class) {
    		int oldIndex=index;
    		index+=10;
    		return oldIndex;
    	}
    }
    
    public void run() {
    	while(true){
            // Each pass handles one results page. The loop has no exit condition; it ends only at
            // one of the returns below.
            int thisIndex = getIndex();
            String indexURL = "";
            System.out.println("------------------------------------------------------------------\n");
            boolean getIndexPage=false;
            //try to get a index page up to 4 times ,if we still get none of the page,we will discard it
     	   for (int k=0;k<4;k++)
     	   {   
             try {
            	// With no category set, the city-only search link is used; with no city set, the
            	// thread quits at once.
            	if(category!=null&&city!=null)
            		indexURL = getIndexLink(city,category,thisIndex);
            	else{
            		if(city==null){
            			manager.countDown();
            			return;
            		}
            		else
            			indexURL=getIndexLink(city,thisIndex); 
            	}
            		
                                String oneIndexPage = "";  
                try {
                	System.out.println(new StringBuffer("we try to fetch inde ").append(indexURL).toString());
                        oneIndexPage = ReadPageByURL.readPageByUrl(indexURL);
				} catch (FileNotFoundException fe){
					System.out.println("Not found the file");
					CommonWriter.LoginErr("d:\\save\\loginer\\file not found.txt",fe.toString());
					fe.printStackTrace();
					manager.countDown();
					return;
				}
                ArrayList store = AnalysisYelpIndexPage.analysis(oneIndexPage);
                // An empty link list is taken as the end of the results, so the thread stops
                // without counting a failure.
                if (store.size()==0) {
                	System.out.println(new StringBuffer("for").append(indexURL).append(" we get no links,we are to out").toString());
                	manager.countDown();
                	return;
                }
                for ( int i = 0; i < store.size(); i++) {
                    linkTime++;
                  //for i-th store we try to get its info page up to 4 times ,then for next store in this index page
                    boolean getReviewPage = false;   

            	 	  // Tries are spaced 400 ms apart. Exceptions are caught in here, so a bad
            	 	  // store never reaches the outer catch and never restarts the index page.
            	 	  for (int m=0;m<4;m++)
            	 	  {
                          try {
                              String oneStorePage;                              
                              System.out.println(new StringBuffer("we try to fetch Review:").append(store.get(i)).append(" for the ").append(m).append(" time").toString());
                              oneStorePage = ReadPageByURL.readPageByUrl(store.get(i).toString());                                                     
                              NodeInfo nodeInfo = AnalysisYelpReviewPage.analysis(oneStorePage);
                              nodeInfo.setUrl(store.get(i).toString());
                              // The store is tagged with the static category, which is null in
                              // city-only runs.
                              nodeInfo.setClassify(category);
                              writer.WriteNode(category, nodeInfo);
                              downloads++;
                              getReviewPage = true;
                              break;
                          } catch (Exception e) {
                              e.printStackTrace();
                              try {
                                  Thread.sleep(400);
                              } catch (InterruptedException e1) {
                                  e1.printStackTrace();
                              }
                              continue;
                          }
                	  }
                	  // The store URL is recorded as failed and the loop moves on, so one store
                	  // cannot stop the page.
                	  if(getReviewPage==false){
                       	   System.out.println(new StringBuffer("we fail at get review page:").append(store.get(i)).toString());
                       	   saveFailURL(store.get(i).toString());
                       	   IncFailReviewCnt();
                       	   continue;
                          }
                	  IncSuccessReviewCnt();
                }
                getIndexPage=true;
                break;
            } catch (Exception e) {
                try {
                    Thread.sleep(800);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
                e.printStackTrace();
                continue;
            }
     	   }
     	   // This also ends the thread, so one bad page retires a worker. The failed offset is
     	   // never handed out again.
     	   if(getIndexPage==false){
               System.out.println(new StringBuffer("we fail at get index:").append(indexURL).toString());
               saveFailIndex(indexURL);
               IncFailIndexCnt();
               manager.countDown();
               return;
           }
     	   else	
     		  IncSuccessIndexCnt();
        }
	}
    
    /**
     * The offset goes in as a String so MessageFormat copies it unchanged; an Integer argument
     * would get grouping, turning 1000 into 1,000.
     */
    public static String getIndexLink(String city,String category,int index) {
        String url = "";
        String[] arr = new String[3];
        arr[0] = city;
        arr[1]=category;
        arr[2] = String.valueOf(index);
        url = MessageFormat.format(
                "http://www.yelp.co.uk/search?find_loc={0}&cflt={1}&start={2}",
                arr);
        return url;
    }
    /**
     * Works the same as the overload above without the category filter; only the first two of the
     * three array slots are filled and used.
     */
    public static String getIndexLink(String city,int index){
    	String url="";
    	String[] arr = new String[3];
        arr[0] = city;
        arr[1] = String.valueOf(index);
        
        url = MessageFormat.format(
                "http://www.yelp.co.uk/search?find_loc={0}&start={1}",arr);
        return url;
    }
    
}
