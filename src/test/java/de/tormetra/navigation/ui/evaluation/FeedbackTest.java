/*
 * Goes through the feedback screens in order: FeedbackActivity, EvaluationComment, EvaluationEmail
 * and EvaluationActivity2. Each is built by next from the intent the screen before it started for
 * a result. setUp starts FtpStandIn on a temporary folder and opens a BoundService, and tearDown
 * closes them in reverse order. After the yes answer the test waits for the last screen to finish
 * and reads the single uploaded file as a zip to check its comment.txt. It then feeds RESULT_OK
 * back to the e-mail screen.
 */
package de.tormetra.navigation.ui.evaluation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import de.ixrolor.ui.Screens;
import de.tormetra.navigation.resources.Id;
import de.tormetra.navigation.ui.BoundService;
import de.tormetra.standin.FtpStandIn;

/**
 * The feedback screens as a user goes through them: comment, e-mail, the answer, and the service
 * uploads it to the FTP stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class FeedbackTest {
	/**
	 * JUnit creates and deletes this folder around each test. It is the FTP root, so uploads land
	 * in it as plain files.
	 */
	@Rule
	public TemporaryFolder ftpRoot = new TemporaryFolder();

	private FtpStandIn ftp;
	private BoundService service;

	@Before
	public void setUp() throws Exception {
		ftp = FtpStandIn.start(ftpRoot.getRoot());
		service = BoundService.open();
	}

	@After
	public void tearDown() {
		service.close();
		ftp.stop();
	}

	@Test
	public void commentAndEmailAreUploaded() throws Exception {
		FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		feedback.findViewById(Id.feedback_send_now).performClick();

		EvaluationComment comment = next(feedback);
		((EditText) comment.findViewById(Id.evaluation_feedback_comment)).setText("Tram was late");
		comment.findViewById(Id.next).performClick();

		EvaluationEmail email = next(comment);
		((EditText) email.findViewById(Id.evaluation_email)).setText("user@example.org");
		email.findViewById(Id.next).performClick();

		final EvaluationActivity2 evaluation = next(email);
		evaluation.findViewById(Id.evaluation_answer_yes).performClick();
		// The wait ends only once the evaluation screen is finishing. The folder is read after it.
		Screens.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return evaluation.isFinishing();
			}
		});
		assertEquals(Activity.RESULT_OK, shadowOf(evaluation).getResultCode());

		// one zip with the comment and the e-mail
		File[] uploads = ftpRoot.getRoot().listFiles();
		// Exactly one file must have arrived. With none, listFiles gives an empty array and this
		// fails before uploads[0] is read.
		assertEquals(1, uploads.length);
		String text = entry(uploads[0], "comment.txt");
		assertTrue(text, text.contains("email=user@example.org\ncomment=Tram was late"));

		// the result closes the screens before
		shadowOf(email).receiveResult(shadowOf(email).getNextStartedActivity(), Activity.RESULT_OK, null);
		assertTrue(email.isFinishing());
	}

	/**
	 * Scans the zip entries in order and returns the first one whose name matches, decoded as
	 * UTF-8. A missing entry throws an AssertionError naming the entry and the file.
	 */
	private static String entry(File zipFile, String name) throws Exception {
		ZipInputStream zip = new ZipInputStream(new FileInputStream(zipFile));
		try {
			for (ZipEntry e = zip.getNextEntry(); e != null; e = zip.getNextEntry()) {
				if (e.getName().equals(name)) {
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buffer = new byte[4096];
					// ZipInputStream.read gives -1 at the end of the entry, which ends the loop.
					// It gives 0 only for an empty buffer, which this 4096-byte one never is.
					for (int n = zip.read(buffer); n > 0; n = zip.read(buffer)) {
						out.write(buffer, 0, n);
					}
					return out.toString("UTF-8");
				}
			}
		} finally {
			zip.close();
		}
		throw new AssertionError("no " + name + " in " + zipFile);
	}

	@SuppressWarnings("unchecked")
	private static <T extends Activity> T next(Activity from) throws Exception {
		// peekNextStartedActivityForResult leaves the intent on the queue. That is why the e-mail
		// screen's intent can still be taken by getNextStartedActivity at the end of the test. The
		// class is loaded by name and built with that same intent, so the new screen sees its
		// extras.
		Intent intent = shadowOf(from).peekNextStartedActivityForResult().intent;
		return (T) Robolectric.buildActivity(
				(Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
	}
}
