/*
 * Drives com.orange widgets, storage, audio, text input, font generation, sorting and touch
 * handling the way a game would, with all input going straight to one Scene. setUp runs before
 * each test and builds a new Activity, Device, Engine and Scene, then loads the texture regions
 * and a bitmap font. touch hands a TouchEvent to the scene in scene coordinates, and tap turns an
 * entity into its centre point. Time moves only when a test calls engine.onUpdate or idles the
 * main looper.
 */
package com.orange;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.MotionEvent;

import com.orange.audio.music.AndroidMusicFactory;
import com.orange.audio.music.AndroidMusicManager;
import com.orange.audio.music.IMusic;
import com.orange.content.SceneBundle;
import com.orange.engine.Engine;
import com.orange.engine.camera.Camera;
import com.orange.engine.device.Device;
import com.orange.engine.options.PixelPerfectEngineOptions;
import com.orange.engine.options.TouchOptions;
import com.orange.entity.Entity;
import com.orange.entity.IEntity;
import com.orange.entity.ZIndexSorter;
import com.orange.entity.container.listview.OgListView;
import com.orange.entity.container.model.OgDefaultListModel;
import com.orange.entity.container.scroll.OgScrollContainer;
import com.orange.entity.layer.DialogLayer;
import com.orange.entity.primitive.Rectangle;
import com.orange.entity.scene.Scene;
import com.orange.entity.sprite.ButtonSprite;
import com.orange.entity.text.Text;
import com.orange.freetype.FreeType;
import com.orange.freetype.FreeTypeFontGenerator;
import com.orange.input.softinput.ISoftInput;
import com.orange.input.touch.TouchEvent;
import com.orange.input.touch.controller.AndroidSoftInput;
import com.orange.input.touch.controller.AndroidTouchController;
import com.orange.opengl.font.BitmapFont;
import com.orange.res.RegionRes;
import com.orange.util.color.Color;
import com.orange.util.document.Document;
import com.orange.util.exception.AndEngineRuntimeException;
import com.orange.util.file.AndroidFileManage;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The com.orange library parts no game of this project uses, each called as a game would: on a
 * scene of a 480x800 engine whose loop is stepped by hand.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineLayerTest {

    private Activity activity;
    private Device device;
    private Engine engine;
    private Scene scene;
    private BitmapFont font;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        device = new Device();
        // The font load below and the music test read files through this file manager.
        device.setFileManage(new AndroidFileManage(activity));
        RegionRes.loadTexturesFromAssets("game/game.xml");
        engine = new Engine(new PixelPerfectEngineOptions(Camera.class), 480, 800);
        scene = new Scene();
        // Set so that touches passed to the scene reach its children.
        scene.setIgnoreTouch(false);
        engine.getSceneGroup().startScene(scene, new SceneBundle());
        font = new BitmapFont(engine.getTextureManager(), device.getFileManage(), "font/Font.fnt");
        font.load();
    }

    @Test
    public void scrollContainerFollowsTheFingerAndBouncesBackPastTheTop() {
        // The viewport sits at y 100 and is 200 wide and 300 tall; ten 90-high rows placed 100
        // apart give 1000 of content, far more than fits.
        OgScrollContainer container = new OgScrollContainer(0, 100, 200, 300, scene);
        List<Rectangle> rows = new ArrayList<Rectangle>();
        for (int i = 0; i < 10; i++) {
            rows.add(new Rectangle(0, i * 100, 180, 90, scene.getVertexBufferObjectManager()));
            container.attachItem(rows.get(i));
        }
        scene.attachChild(container);
        // The rows' parent is the layer the container moves, so its y is the scroll offset.
        IEntity content = rows.get(0).getParent();

        touch(TouchEvent.ACTION_DOWN, 100, 300);
        touch(TouchEvent.ACTION_MOVE, 100, 200);
        // Dragging from 300 up to 200 moves the content by −100; moving on to 350 moves it down
        // 150, to 50, which is past the top.
        assertEquals(-100, content.getY(), 0.01f);
        touch(TouchEvent.ACTION_MOVE, 100, 350);
        assertEquals(50, content.getY(), 0.01f);

        touch(TouchEvent.ACTION_UP, 100, 350);
        engine.onUpdate(0.5f);
        // After release the offset falls from 50 to 25 in 0.5 s; another 0.6 s at that rate would
        // reach −5, so it must stop at 0 instead of overshooting.
        assertEquals(25, content.getY(), 0.01f);
        engine.onUpdate(0.6f);
        assertEquals(0, content.getY(), 0.01f);
    }

    @Test
    public void listViewReportsTheItemUnderTheFingerAlsoWhenScrolled() {
        OgDefaultListModel<Entity> model = new OgDefaultListModel<Entity>();
        for (int i = 0; i < 6; i++) {
            model.addElementAt(new Text(0, 0, font, "row " + i, scene.getVertexBufferObjectManager()));
        }
        // The list sits at y 100 and is 300 wide and 400 tall; the listener records the item and
        // the point within it.
        OgListView list = new OgListView(model, 0, 100, 300, 400, scene);
        final Entity[] selected = new Entity[1];
        final float[] at = new float[2];
        list.addSelectedItemListener((event, item, x, y) -> {
            selected[0] = item;
            at[0] = x;
            at[1] = y;
        });
        scene.attachChild(list);

        // The touch lands 302 − 100 = 202 into the list, and the expected result implies rows 81
        // apart: 202 = 2 × 81 + 40, which is item 2 at offset 40.
        touch(TouchEvent.ACTION_DOWN, 50, 100 + 2 * 81 + 40);
        assertSame(model.getElementAt(2), selected[0]);
        assertEquals(40, at[1], 0.01f);

        // After a drag of 81 upwards, point 221 covers 221 − 100 + 81 = 202 of the list again, so
        // item 2 must still be the one reported.
        touch(TouchEvent.ACTION_MOVE, 50, 100 + 81 + 40);
        touch(TouchEvent.ACTION_MOVE, 50, 100 + 81 + 40);
        assertSame(model.getElementAt(2), selected[0]);
        assertEquals(50, at[0], 0.01f);
    }

    @Test
    public void dialogLayerShowsAndItsButtonsCallBackOrDismiss() {
        final boolean[] clicked = new boolean[1];
        // Builds a title, a positive button with a callback and a negative button without a
        // listener, each on the dialog_bg region.
        DialogLayer dialog = new DialogLayer(scene)
                .setTitle(new Text(0, 0, font, "Title", scene.getVertexBufferObjectManager()), "dialog_bg")
                .setPositiveButton(new Text(0, 0, font, "OK", scene.getVertexBufferObjectManager()), "icon_value", "dialog_bg", (button, x, y) -> clicked[0] = true)
                .setNegativeButton(new Text(0, 0, font, "Cancel", scene.getVertexBufferObjectManager()), "icon_value", "dialog_bg", null);
        dialog.show();
        assertTrue(dialog.isShowing());
        assertSame(scene, dialog.getParent());
        List<ButtonSprite> buttons = new ArrayList<ButtonSprite>();
        collect(dialog, buttons);
        assertEquals(2, buttons.size());
        // collect finds buttons depth first in child order, so the positive one, found first, is
        // expected to sit left of the negative one.
        ButtonSprite positive = buttons.get(0), negative = buttons.get(1);
        assertTrue(negative.getX() > positive.getX());

        tap(positive);
        assertTrue(clicked[0]);
        assertTrue(dialog.isShowing());
        // A touch down far outside the buttons must not dismiss the dialog.
        touch(TouchEvent.ACTION_DOWN, 1, 1);
        assertSame(scene, dialog.getParent());

        tap(negative);
        // The negative button, which has no listener, dismisses the dialog and detaches it from
        // the scene.
        assertFalse(dialog.isShowing());
        assertNull(dialog.getParent());
    }

    @Test
    public void documentKeepsTypedValuesOnExternalStorage() {
        // Writing a key again with the same type succeeds; writing it with another type, or a
        // string holding a comma, returns false and leaves the stored value as it was.
        assertTrue(Document.putInt("save.txt", "level", 3));
        assertTrue(Document.putString("save.txt", "name", "star"));
        assertTrue(Document.putBoolean("save.txt", "sound", true));
        assertTrue(Document.putInt("save.txt", "level", 4));
        assertFalse(Document.putLong("save.txt", "level", 5L));
        assertFalse(Document.putString("save.txt", "name", "a,b"));

        assertEquals(4, Document.getInt("save.txt", "level", 0));
        assertEquals("star", Document.getString("save.txt", "name", null));
        assertTrue(Document.getBoolean("save.txt", "sound", false));
        // A long read of a key stored as an int gives the default, as does a key in a file that
        // was never written.
        assertEquals(7L, Document.getLong("save.txt", "level", 7L));
        assertEquals(9, Document.getInt("other.txt", "level", 9));

        // A path with folders is written and read back like a plain name.
        assertTrue(Document.putInt("saves/slot1/save.txt", "level", 2));
        assertEquals(2, Document.getInt("saves/slot1/save.txt", "level", 0));
    }

    @Test
    public void musicPlaysFromAnAssetAndReportsItsEnd() throws Exception {
        // Every media file reports a length of 1000 ms and no preparation delay to the shadow
        // player.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        AndroidMusicFactory factory = new AndroidMusicFactory();
        factory.setAssetBasePath("game/");
        AndroidMusicManager manager = new AndroidMusicManager();
        IMusic music = factory.createMusicFromAsset(manager, device.getFileManage(), "go.ogg");
        final IMusic[] completed = new IMusic[1];
        music.setOnCompletionListener(m -> completed[0] = m);

        music.play();
        assertTrue(music.isPlaying());
        // Idling 1100 ms of main-looper time passes the 1000 ms end, which fires the completion
        // listener.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertSame(music, completed[0]);
        assertFalse(music.isPlaying());
        // remove returns true, which shows the factory registered the music with this manager.
        assertTrue(manager.remove(music));
    }

    @Test
    public void softInputReportsTheTextAndItsSubmit() {
        AndroidSoftInput input = new AndroidSoftInput(activity);
        final List<String> events = new ArrayList<String>();
        // Starts with abc and passes 0 and 5; typing abcdefg yields abcde below, so the text is
        // cut to five characters.
        input.showSoftInput("name", "abc", 0, 5, new ISoftInput.OnSoftInputListener() {
            @Override
            public void onTextChanged(String text) {
                events.add(text);
            }

            @Override
            public void onTextSubmit() {
                events.add("submit");
            }

            @Override
            public void onTextCancel() {
                events.add("cancel");
            }
        });
        // Runs work posted to the main thread so the dialog exists before getLatestAlertDialog is
        // called.
        shadowOf(Looper.getMainLooper()).idle();
        input.getEditText().setText("abcdefg");
        // The negative button is the one expected to submit: the events end with submit, not
        // cancel.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("abcde", "submit"), events);
        assertNull(input.getEditText().getParent());
    }

    @Test
    public void freeTypeGeneratorLaysGlyphsOutOnTheBaseline() throws Exception {
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf");
        generator.setTextSize(32);
        generator.setTextColor(Color.RED);
        // Three glyphs, for W, i and the space; the space gets an entry too.
        ArrayList<FreeTypeFontGenerator.FontData> glyphs = generator.LoadText("Wi ");
        // The ascender is converted to whole pixels with FreeType.toInt and read before dispose.
        int ascender = FreeType.toInt(generator.getSizeMetrics().getAscender());
        generator.dispose();

        assertEquals(3, glyphs.size());
        FreeTypeFontGenerator.FontData w = glyphs.get(0);
        assertTrue(w.xAdvance > 2 * glyphs.get(1).xAdvance);
        assertEquals(w.xAdvance * w.height * 4, w.bitmapData.length);
        // The first pixel holds the red colour with a zero fourth byte, the byte the loop below
        // reads as ink.
        assertArrayEquals(new byte[] {(byte) 255, 0, 0, 0}, Arrays.copyOfRange(w.bitmapData, 0, 4));
        // W stands on the baseline: ink in the row above it, none in the row below.
        int above = 0, below = 0;
        for (int x = 0; x < w.width; x++) {
            // Reads byte 3 of pixel x in the row just above the baseline and in the baseline row,
            // at index (row × width + x) × 4 + 3.
            above += w.bitmapData[((ascender - 1) * w.width + x) * 4 + 3] & 0xFF;
            below += w.bitmapData[(ascender * w.width + x) * 4 + 3] & 0xFF;
        }
        assertTrue(above > 0);
        assertEquals(0, below);

        // A text file named .ttf must make the constructor throw AndEngineRuntimeException.
        File notAFont = File.createTempFile("font", ".ttf");
        Files.write(notAFont.toPath(), "# Not a font\n".getBytes("UTF-8"));
        try {
            new FreeTypeFontGenerator(notAFont.getPath());
            fail();
        } catch (AndEngineRuntimeException expected) {
        }
    }

    @Test
    public void zIndexSorterOrdersStablyAndOnlyInTheRangeGiven() {
        Entity[] entities = new Entity[4];
        int[] zIndices = {3, 1, 3, 0};
        for (int i = 0; i < 4; i++) {
            entities[i] = new Entity();
            entities[i].setZIndex(zIndices[i]);
        }
        IEntity[] range = entities.clone();
        // Sorting z {3,1,3} at indices 0 to 2 gives entities 1, 0, 2, with the equal threes kept
        // in order; entity 3 is left in place, so the end index 3 is exclusive.
        ZIndexSorter.getInstance().sort(range, 0, 3);
        assertArrayEquals(new IEntity[] {entities[1], entities[0], entities[2], entities[3]}, range);

        List<IEntity> list = new ArrayList<IEntity>(Arrays.asList(entities));
        // The whole list sorts to z 0, 1, 3, 3, again keeping entities 0 and 2 in their original
        // order.
        ZIndexSorter.getInstance().sort(list);
        assertEquals(Arrays.asList(entities[3], entities[1], entities[0], entities[2]), list);
    }

    @Test
    public void singleTouchControllerTakesASecondFingerAsATouchWithoutThrowing() {
        final List<String> touches = new ArrayList<String>();
        Rectangle area = new Rectangle(0, 0, 100, 100, scene.getVertexBufferObjectManager()) {
            @Override
            public boolean onAreaTouched(TouchEvent event, float x, float y) {
                touches.add((event.isActionDown() ? "down " : event.isActionUp() ? "up " : "move ") + x + "," + y);
                return true;
            }
        };
        area.setIgnoreTouch(false);
        scene.attachChild(area);
        AndroidTouchController controller = new AndroidTouchController();
        controller.setTouchOptions(new TouchOptions());
        // The engine is the callback, so events reach the started scene through it.
        controller.setTouchEventCallback(engine);

        controller.onHandleMotionEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0));
        // These events name pointer index 1 but carry a single pointer; the controller must still
        // report them, with the second down as another down and the up at x 12.
        controller.onHandleMotionEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 10, 20, 0));
        controller.onHandleMotionEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 12, 20, 0));
        assertEquals(Arrays.asList("down 10.0,20.0", "down 10.0,20.0", "up 12.0,20.0"), touches);
    }

    private void touch(int action, float x, float y) {
        // Goes straight to the scene, skipping the engine and controller, with x,y in scene
        // coordinates.
        scene.onSceneTouchEvent(new TouchEvent(x, y, action));
    }

    private void tap(IEntity entity) {
        // Finds the centre in scene coordinates as half the size plus the x,y of the entity and of
        // each parent. For example, a 60-wide button at x 20 in a layer at x 100 gives 100 + 20 +
        // 30 = 150. Scaling and rotation are not taken into account.
        float x = entity.getWidth() / 2, y = entity.getHeight() / 2;
        for (IEntity e = entity; e != null; e = e.getParent()) {
            x += e.getX();
            y += e.getY();
        }
        touch(TouchEvent.ACTION_DOWN, x, y);
        touch(TouchEvent.ACTION_UP, x, y);
    }

    /**
     * Searches depth first in child order and descends only into Entity children that are not
     * buttons, so buttons inside a button are not collected.
     */
    private static void collect(Entity parent, List<ButtonSprite> buttons) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            IEntity child = parent.getChildByIndex(i);
            if (child instanceof ButtonSprite) {
                buttons.add((ButtonSprite) child);
            } else if (child instanceof Entity) {
                collect((Entity) child, buttons);
            }
        }
    }
}
