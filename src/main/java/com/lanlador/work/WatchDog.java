package com.lanlador.work;


public class WatchDog {
    private String category;
    private int threads;
    private int times;
    
    public WatchDog(String category , int threads) {
	this.category = category;
	this.threads = threads;
	
    }
    
    // dead once the thread count stays unchanged for more than 15 checks while at most 4 threads remain
    public boolean isDead(int thread){
	// Any change in the count stores the new value and restarts the streak, so sixteen equal
	// readings in a row are needed.
	if(this.threads == thread){
	    times = times + 1;
	    if(times > 15&& threads <= 4){
		return true;
	    }
	}else{
	    this.threads = thread;
	    times = 0;
	}
	return false;
	
    }
    
    public static void main(String args[]){
	
    }
}
