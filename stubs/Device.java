/*
 * Stand-in for an Android device: runs the app under Robolectric from its launcher activity,
 * prints what each screen shows and takes a user's taps from standard input.
 * Started by stubs/start (see README), with the hospital server stand-in as the JVM's HTTP proxy.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Device {

    private static final String HELP = "commands: type ID TEXT | tap ID | nav ID | menu ID | back | quit";
    private final Deque<Activity> screens = new ArrayDeque<>();
    private Application app;
    private Toast lastToast;

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Device.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        app = RuntimeEnvironment.getApplication();
        app.startActivity(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        settle();
        System.out.println(HELP);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; !screens.isEmpty() && (line = in.readLine()) != null; ) {
            String[] w = line.trim().split(" ", 3);
            Activity a = screens.peek();
            System.out.println("> " + line.trim());
            switch (w[0]) {
                case "type": ((TextView) a.findViewById(id(w[1]))).setText(w.length > 2 ? w[2] : ""); break;
                case "tap": a.findViewById(id(w[1])).performClick(); break;
                case "nav": find(a.getWindow().getDecorView(), NavigationView.class).getMenu().performIdentifierAction(id(w[1]), 0); break;
                case "menu": shadowOf(a).clickMenuItem(id(w[1])); break;
                case "back": a.onBackPressed(); break;
                case "quit": return;
                default: System.out.println(HELP); continue;
            }
            settle();
        }
    }

    private int id(String name) {
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    // lets the main thread and the network run for a while, then follows the screens that were started
    private void settle() throws Exception {
        // A device keeps its main thread running. Here, queued main-thread work, including posted
        // network results, runs only during these 40 idle passes 50 ms apart, so a reply slower
        // than about two seconds appears only after a later command.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        List<Intent> started = new ArrayList<>();
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) started.add(0, next);
        boolean opened = false;
        for (Intent next : started) {
            ComponentName c = next.getComponent();
            if (c != null && c.getPackageName().equals(app.getPackageName())) {
                screens.push(Robolectric.buildActivity(Class.forName(c.getClassName()).asSubclass(Activity.class), next).setup().get());
                opened = true;
            } else {
                // Intents for other packages, such as a share chooser or a store page, are only
                // printed, where a device would hand them to another app.
                Intent inner = next.getParcelableExtra(Intent.EXTRA_INTENT);
                System.out.println("** opened outside the app: " + next.getAction() + " " + next.getData()
                        + (inner == null ? "" : " of " + inner.getAction() + " \"" + inner.getStringExtra(Intent.EXTRA_TEXT) + "\""));
            }
        }
        if (opened) {
            settle();
            return;
        }
        screens.removeIf(Activity::isFinishing);
        if (screens.isEmpty()) {
            System.out.println("** the app has closed");
            return;
        }
        show(screens.peek());
    }

    private void show(Activity a) {
        CharSequence title = a instanceof AppCompatActivity && ((AppCompatActivity) a).getSupportActionBar() != null
                ? ((AppCompatActivity) a).getSupportActionBar().getTitle() : a.getTitle();
        System.out.println("==== " + a.getClass().getSimpleName() + ": " + title);
        dump(a.getWindow().getDecorView(), "  ");
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast != lastToast) {
            System.out.println("  (toast) " + ShadowToast.getTextOfLatestToast());
            lastToast = toast;
        }
    }

    private void dump(View v, String indent) {
        // Unlike a device screen, this prints a closed navigation drawer with its header and
        // items, while hidden views and the toolbar are skipped.
        if ((v.getVisibility() != View.VISIBLE && !(v instanceof NavigationView)) || v instanceof Toolbar) return;
        String name = (v.getId() >>> 24) == 0x7f
                ? "[" + app.getResources().getResourceEntryName(v.getId()) + "] " : "";
        if (v instanceof NavigationView) {
            NavigationView nav = (NavigationView) v;
            System.out.println(indent + name + "drawer:");
            if (nav.getHeaderCount() > 0) dump(nav.getHeaderView(0), indent + "  ");
            Menu menu = nav.getMenu();
            for (int i = 0; i < menu.size(); i++) {
                System.out.println(indent + "  - [" + app.getResources().getResourceEntryName(menu.getItem(i).getItemId()) + "] " + menu.getItem(i).getTitle());
            }
        } else if (v instanceof ListView) {
            if (((ListView) v).getAdapter() == null) return;
            ListAdapter adapter = ((ListView) v).getAdapter();
            System.out.println(indent + name + "list of " + adapter.getCount() + ":");
            for (int i = 0; i < adapter.getCount(); i++) {
                View row = adapter.getView(i, null, (ListView) v);
                StringBuilder sb = new StringBuilder();
                texts(row, sb);
                String colour = row.getBackground() instanceof ColorDrawable
                        ? String.format(" (#%06x)", ((ColorDrawable) row.getBackground()).getColor() & 0xffffff) : "";
                System.out.println(indent + "  " + sb + colour);
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent);
        } else if (v instanceof EditText) {
            System.out.println(indent + name + "<" + ((EditText) v).getText() + "> " + ((EditText) v).getHint());
        } else if (v instanceof CheckBox) {
            System.out.println(indent + name + (((CheckBox) v).isChecked() ? "[x] " : "[ ] ") + ((CheckBox) v).getText());
        } else if (v instanceof Button) {
            System.out.println(indent + name + "( " + ((Button) v).getText() + " )");
        } else if (v instanceof TextView && ((TextView) v).length() > 0) {
            System.out.println(indent + name + ((TextView) v).getText());
        }
    }

    private void texts(View v, StringBuilder sb) {
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
        } else if (v instanceof TextView) {
            sb.append(sb.length() > 0 ? " | " : "").append(((TextView) v).getText());
        }
    }

    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }
}
