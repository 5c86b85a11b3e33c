/*
 * Attaches a simple-layout file appender in append mode to this class's logger, logs one info, one
 * error and one debug message, then loops forever.
 */
import org.apache.log4j.FileAppender;
import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;

public class TestLog4j {
	   public static void main(String[] args) {
		   Logger logger = Logger.getLogger(TestLog4j.class);
		   SimpleLayout layout = new SimpleLayout();
		    FileAppender appender = null;
		    try {
		     appender = new FileAppender(layout, "d:\\save\\out.txt", true);
		    } catch (Exception e) {
		     e.printStackTrace();
		    }
		    logger.addAppender(appender);
		    logger.info("hesdfsadfasfhe");
		    logger.error("error");
		    logger.debug("kdjfasdfsdf");
		    while(true){}
	   }

	}
