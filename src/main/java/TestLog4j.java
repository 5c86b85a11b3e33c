import org.apache.log4j.FileAppender;
import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;

public class TestLog4j {
	   static Class cachedClass;
	   public static void main(String[] args) {
		   Class clazz = cachedClass;
		   if (clazz == null) {
		      try {
			         clazz = Class.forName("TestLog4j");
		      } catch (ClassNotFoundException e) {
			         throw new NoClassDefFoundError(e.getMessage());
		      }
		      cachedClass = clazz;
		   }
		   Logger logger = Logger.getLogger(clazz);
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
