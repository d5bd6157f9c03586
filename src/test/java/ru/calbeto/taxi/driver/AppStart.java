package ru.calbeto.taxi.driver;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

import java.io.FileOutputStream;

import ru.calbeto.dispatch.DispatchServer;
import ru.calbeto.taxi.driver.activity.ActivityMain;
import ru.calbeto.taxi.driver.ui.CommandItem;
import ru.calbeto.taxi.driver.ui.ListSelectionView;
import ru.calbeto.taxi.driver.ui.SelectableItem;

/**
 * Starts the app under Robolectric (the README's start command, not one of the tests): the
 * launcher, with the dispatch stand-in sending it an order list; prints the texts on screen and
 * draws the screen into target/start.png. The real TabHost code runs, so the tab headers sit in
 * the tab row as on a device (Robolectric's TabHost shadow adds them to the TabHost frame).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {AppStart.RealTabHost.class, AppStart.RealTabSpec.class})
public class AppStart {
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    @Test
    public void start() throws Exception {
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        ListSelectionView orders = new ListSelectionView("Заказы", 22);
        orders.items.add(new SelectableItem("1", "Ленина, 5 → Вокзал"));
        orders.items.add(new SelectableItem("2", "Мира, 12 → Аэропорт"));
        orders.commands.add(new CommandItem(30, "Взять"));
        orders.commands.add(new CommandItem(31, "Обновить"));
        DispatchServer.getInstance().push(13, orders);
        shadowOf(Looper.getMainLooper()).idle();

        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        print(root);
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/start.png");
    }

    static void print(View view) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println(((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }
}
