/*
 * Writes scraped businesses and log lines to disk. LoginErr appends one message to a named file
 * through log4j, attaching a new FileAppender and shutting the logging system down on each call so
 * the file is released. WriteNode logs the node to the main info file, numbered by the shared
 * static counter j, saves it through the MySQLManager built for the city, then saves its reviews
 * under the new id. An id of -1 from saveNode skips the reviews and increments the downloader's
 * counter instead.
 */
package com.lanlador.work;

import org.apache.log4j.FileAppender;
import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;

public class CommonWriter{  
	
	private MySQLManager manager;
 
		private static int j = 0;

	 /** 
	   * create a writer that saves the nodes through a MySQLManager for the city
	   * @param city 
	   */ 
	  CommonWriter(String city){
		  this.manager = new MySQLManager(city);
	  }
	  
	  public static void main(String[] args){
		  
	  }

	 /** 
	   * append the message to the given log file
	   * @param fileName 
	   * @param errInfo 
	   */ 
	 public static synchronized void LoginErr(String fileName,String errInfo){ 
		 try {
			 Logger logger=Logger.getLogger(CommonWriter.class); 
	    
	    SimpleLayout layout=new SimpleLayout(); 
	    FileAppender appender = null;
	    try { 
	     // A null appender here, left when the file cannot be opened, is still passed to
	     // addAppender.
	     appender=new FileAppender(layout,fileName,true); 
	    } 
	      catch(Exception e) { 
	      e.printStackTrace(); 
	    } 
	    logger.addAppender(appender); 
	    logger.info(errInfo);
	    Logger.shutdown();
	}
			catch (Exception exception)		         
		{		             
			exception.printStackTrace();		         
		} 
	  } 

	 	public synchronized void WriteNode(String table, NodeInfo node) {
		try {
			System.out.println(node);
			String saveName = "d:\\save\\info\\main-info.txt";
			LoginErr(saveName, j++ + "" + node.toString());
			int id = this.manager.saveNode(table, node);
			if (id != -1) {
				this.manager.saveReview(table + "_review", node, id);
				
			} else {
				DownLoader.IncSameReviews();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
