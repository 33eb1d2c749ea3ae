// Stand-in for the phone's media store: a picked picture is read from its file (Robolectric's own answers a blank one).
package phone;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.InputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MediaStore.Images.Media.class)
public class GalleryPicture {
	@Implementation
	protected static Bitmap getBitmap(ContentResolver cr, Uri uri) throws IOException {
		try (InputStream in = cr.openInputStream(uri)) {
			return BitmapFactory.decodeStream(in);
		}
	}
}
