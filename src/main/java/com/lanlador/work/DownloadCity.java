/*
 * Runs the crawl for one city category by category, walking ComData.category from a given index
 * down to 0. For each category it resets DownLoader's shared state and starts a DownloadManager
 * with 10 threads. It then polls every 6 seconds until all threads have counted down or
 * WatchDog.isDead returns true for the active count. Finally it saves the summary and logs the
 * start and end times.
 */
package com.lanlador.work;

import java.sql.Timestamp;
import java.util.Date;

public class DownloadCity {
	private String cityName="";
	private String cityLink="";
	
	public DownloadCity(String cityName ,String cityLink ){
		this.cityName=cityName;
		this.cityLink=cityLink;
	}
	
	public void setNameLink(String cityName ,String cityLink ){
		this.cityName=cityName;
		this.cityLink=cityLink;
	}
	
	public void startToDownLoad(){
		// Default run: every category from the last down to 0, each starting at offset 0.
		startToDownLoad(ComData.category.length-1,0,false);
	}
	public void startToDownLoad(int startCategory,int startIndex,boolean start){
		
		for(int i=startCategory;i>=0;i--){
			System.out.println(new StringBuffer("we start for ").append(i).append("-->").append(cityName).append(":").append(ComData.category[i]).toString());
			// Only the first category of a resumed run starts at startIndex; every later one
			// starts at 0. init has to come before the DownloadManager is built, since its
			// constructor starts the threads.
			if(start==true&&i==startCategory)
				DownLoader.init(cityName,startIndex);
			else
				DownLoader.init(cityName,0);
			Timestamp time=new Timestamp(new Date().getTime());
			CommonWriter.LoginErr("d:\\save\\loginer\\category-info.txt","category "+i+":"+ComData.category[i]+" begin at:"+time.toString() );
			DownloadManager manager = new DownloadManager(cityLink, ComData.category[i], 10);
			WatchDog watchDog=new WatchDog(ComData.category[i], 30);
			
			// Waiting here keeps only one category running at a time, which DownLoader's static
			// state relies on.
			while (manager.isFinished() == false&&watchDog.isDead(manager.getActive())==false) {
				try {
					System.out.println(new StringBuffer(String.valueOf(cityName)).append(":").append(ComData.category[i]).append("--main stream test and not satisfy:").append(manager.getActive()).toString());
					Thread.sleep(6000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			System.out.println("save category info to file\n");
			DownLoader.saveFinalInfo();			
			System.out.println("save category info to file finished!\n");
			time=new Timestamp(new Date().getTime());
			CommonWriter.LoginErr("d:\\save\\loginer\\category-info.txt","category "+i+":"+ComData.category[i]+" finished at "+time.toString() );
		}
		
	}
	public static void main(String[] args){
		
	}
	
}
