/*
 * Checks that starting the application set up both image libraries. Universal Image Loader must
 * report itself initialised, and Fresco's pipeline must read back a local file. The five-byte temp
 * file is no image format, so only an encoded fetch is made, and a size of 5 shows the file was
 * read whole.
 */
package com.nordetix.livewp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSources;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    /** The application readies both image loaders; Fresco's pipeline reads a file here without native code. */
    @Test
    public void startReadiesImageLibraries() throws Throwable {
        assertTrue(ImageLoader.getInstance().isInited());
        // The bytes are arbitrary; an encoded fetch does not decode them.
        File file = File.createTempFile("img", ".bin");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3, 4, 5});
        }
        // waitForFinalResult blocks until the fetch ends and rethrows its failure, hence the
        // throws Throwable on the test.
        CloseableReference<PooledByteBuffer> ref = DataSources.waitForFinalResult(
                Fresco.getImagePipeline().fetchEncodedImage(ImageRequest.fromUri(Uri.fromFile(file)), null));
        assertEquals(5, ref.get().size());
    }
}
