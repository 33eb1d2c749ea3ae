// Stand-in for the phone's touch screen and display: runs the phone session under JUnit (Robolectric has no other entry point).
package phone;

import java.io.PrintStream;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

public class Phone {
	public static void main(String[] args) {
		PrintStream out = System.out;
		Result r = JUnitCore.runClasses(PhoneSession.class);
		for (Failure f : r.getFailures()) {
			out.println("failed: " + f.getMessage());
			System.err.println(f.getTrace());
		}
		System.exit(r.wasSuccessful() ? 0 : 1);
	}
}
