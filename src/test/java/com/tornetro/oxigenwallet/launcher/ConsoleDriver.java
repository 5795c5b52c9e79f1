/*
 * Turns each console line into an action on the app that AppHost runs. run reads lines, skips
 * blanks and lines starting with #, calls execute, then lets PushDelivery run queued jobs and
 * report panel posts, and prints a toast the command caused. execute handles the commands that
 * need no screen first, then aims the rest at the dialog in front or else the top activity's
 * window, finding targets by resource id, hint or shown text through recursive walks of the view
 * tree. Commands that touch a view refuse hidden or disabled ones through fingerReaches and end
 * with host.settle, so the next command finds the app idle.
 */
package com.tornetro.oxigenwallet.launcher;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.tornetro.stubserver.State;
import com.tornetro.stubserver.WalletServer;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

/**
 * A text console over the app as AppHost runs it: a person (or a script) types commands, the
 * driver acts on the screen's views and prints them. Must run inside a Robolectric sandbox.
 *
 * <pre>
 *   tree                  the screen's views (id, class, text)
 *   type ID TEXT          clear an EditText and type the text into it (key events); a DatePicker takes YYYY-MM-DD
 *   paste ID TEXT         put the whole text into a field at once, as a paste does
 *   click ID              click a view (one shown and enabled, as a finger can)
 *   enter ID              the keyboard's action key on a field (its imeOptions' action)
 *   pick ID TEXT          tap the shown dropdown suggestion with that text (AutoCompleteTextView)
 *   back                  the back key
 *   start ACTIVITY        start an activity of the app (simple name or full class name)
 *   sms                   deliver the stand-in's last SMS to the app (SMS_RECEIVED)
 *   push KEY=VALUE ...    deliver a push (C2DM RECEIVE to the receivers, the FCM message to the messaging service)
 *   notification          tap the latest notification (open its content intent)
 *   shot FILE.png         render the screen to a PNG
 *   form NAME=VALUE ...   fill the web page's form with the values and send it
 *   quit
 * </pre>
 */
public final class ConsoleDriver {
    static final String HELP = "commands: tree | type ID TEXT (a spinner: the item) | paste ID TEXT | click ID|\"TEXT\" | enter ID | pick ID TEXT | back | start ACTIVITY [LINK] [KEY=VALUE ...] | sms | form NAME=VALUE ... | push KEY=VALUE ... | notification | shot FILE.png | quit";

    private final PrintStream out;
    private final AppHost host;
    private final WalletServer server;

    public ConsoleDriver(PrintStream out, WalletServer server) {
        this.out = out;
        this.server = server;
        this.host = new AppHost(out);
    }

    public AppHost host() {
        return host;
    }

    /**
     * A RuntimeException from a command is printed and reading goes on; a checked exception (an
     * unknown class in start, a failed write in shot) leaves run and ends the session.
     */
    public void run(BufferedReader in, boolean prompt) throws Exception {
        String line;
        if (prompt) out.print("> ");
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (!line.isEmpty() && !line.startsWith("#")) {
                // Counted before the command, so only a toast shown by this command or what it set
                // off is printed, and only the latest of several.
                int toasts = ShadowToast.shownToastCount();
                try {
                    if (!execute(line)) break;
                    PushDelivery.runJobs(host.app()); // the job scheduler runs the work that the app enqueued
                    PushDelivery.panelPosts(server, out);
                } catch (RuntimeException e) {
                    out.println("error: " + e);
                }
                if (ShadowToast.shownToastCount() > toasts) out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
            if (prompt) out.print("> ");
        }
    }

    /** Returns false on quit. */
    public boolean execute(String line) throws Exception {
        // At most three parts: command, first argument and the rest with its inner spaces kept, so
        // "type name A B" types "A B". A missing argument makes p[1] throw, which run prints as an
        // error.
        String[] p = line.split("\\s+", 3);
        if (p[0].equals("quit") || p[0].equals("exit")) return false;
        if (p[0].equals("start")) {
            start(p[1], p.length > 2 ? p[2] : null);
            return true;
        }
        if (p[0].equals("sms")) {
            sms();
            return true;
        }
        if (p[0].equals("push")) {
            // substring(4) drops the word push and hands PushDelivery the KEY=VALUE words.
            PushDelivery.push(host, line.substring(4), out);
            return true;
        }
        if (p[0].equals("notification")) {
            PushDelivery.tap(host, out);
            return true;
        }
        Activity screen = host.top();
        // Only the commands above work without a screen.
        if (screen == null) {
            out.println("the app has no screen open (start ACTIVITY or quit)");
            return true;
        }
        // a dialog in front of the screen takes the commands (the screen's own views are behind it)
        Dialog dialog = inFront(screen);
        View root = dialog != null ? dialog.getWindow().getDecorView() : screen.getWindow().getDecorView();
        switch (p[0]) {
            case "tree":
                out.println("screen: " + screen.getClass().getName());
                // root differs from the decor view only when a dialog is in front.
                if (root != screen.getWindow().getDecorView()) out.println("dialog in front:");
                print(root, 0);
                break;
            case "type": {
                // type "HINT" TEXT: the field with that hint (a field the code makes without an id)
                boolean byHint = p[1].startsWith("\"");
                if (byHint) {
                    // Example: for type "Full name" x y, close is the index of the second quote,
                    // the hint becomes Full name and the trimmed rest, x y, becomes the text; with
                    // no closing quote indexOf gives -1 and substring throws.
                    int close = line.indexOf('"', line.indexOf('"') + 1);
                    String hint = line.substring(line.indexOf('"') + 1, close);
                    p = new String[]{"type", hint, line.substring(close + 1).trim()};
                }
                // The null check matters only for the hint path; find throws on its own.
                View target = byHint ? withHint(root, p[1]) : find(screen, root, p[1]);
                if (target == null) throw new IllegalArgumentException("no field with hint " + p[1] + " on this screen");
                if (target instanceof android.widget.AdapterView) {
                    // a spinner or list takes the item with this text, as the user picks it from the list
                    android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) target;
                    for (int i = 0; i < list.getCount(); i++)
                        if (String.valueOf(list.getItemAtPosition(i)).equals(p.length > 2 ? p[2] : "")) list.setSelection(i);
                    host.settle();
                    out.println("picked in " + p[1] + ": " + list.getSelectedItem());
                    break;
                }
                if (target instanceof DatePicker) {
                    String[] d = (p.length > 2 ? p[2] : "").split("-");
                    ((DatePicker) target).updateDate(Integer.parseInt(d[0]), Integer.parseInt(d[1]) - 1, Integer.parseInt(d[2]));
                    out.println("set " + p[1] + " to " + p[2]);
                    break;
                }
                EditText e = (EditText) target;
                // Clearing first makes typing replace the old value; the text then arrives as key
                // events, so key listeners and TextWatchers see each character.
                e.setText("");
                // the person taps the field and types there (clearing it may have moved the focus on)
                e.requestFocus();
                // The virtual keyboard map turns each character into down and up events, with
                // shift where needed; for a character it cannot produce, getEvents gives null and
                // the loop throws.
                KeyCharacterMap keys = KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD);
                for (KeyEvent k : keys.getEvents((p.length > 2 ? p[2] : "").toCharArray())) e.dispatchKeyEvent(k);
                host.settle();
                out.println("typed into " + p[1] + ": " + e.getText());
                break;
            }
            case "paste": {
                // paste ID TEXT: the whole text lands in the field at once, as a paste does
                EditText e = (EditText) find(screen, root, p[1]);
                e.requestFocus();
                e.setText(p.length > 2 ? p[2] : "");
                host.settle();
                out.println("pasted into " + p[1] + ": " + e.getText());
                break;
            }
            case "click": {
                // a tap lands on the view, or on the nearest parent that takes taps (e.g. a list row)
                // click "TEXT": the shown view with that text (a tab or tile that has no id of its own)
                String text = line.substring(5).trim();
                View v = text.startsWith("\"") ? withText(root, text.replace("\"", ""), true) : find(screen, root, p[1]);
                if (v == null && text.startsWith("\"")) v = withText(root, text.replace("\"", ""), false);
                if (v == null) throw new IllegalArgumentException("no view with text " + text + " on this screen");
                // Enabled is required only when the found view takes taps itself.
                fingerReaches(v, text, v.isClickable());
                // a list's row that takes no taps itself gives the list's item click, as on a device
                View row = v;
                while (!row.isClickable() && row.getParent() instanceof View && !(row.getParent() instanceof android.widget.AdapterView)) row = (View) row.getParent();
                // Exactly one of two taps happens: an unclickable row gets the list's item click
                // with its position and id, otherwise row becomes null and the ordinary click
                // below runs.
                if (!row.isClickable() && row.getParent() instanceof android.widget.AdapterView) {
                    android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) row.getParent();
                    list.performItemClick(row, list.getPositionForView(row), list.getItemIdAtPosition(list.getPositionForView(row)));
                } else row = null;
                // a label's tap goes to its tile: the nearest clickable view around it
                while (text.startsWith("\"") && !v.isClickable() && v.getParent() instanceof ViewGroup && clickableIn((View) v.getParent()) == null) v = (View) v.getParent();
                if (text.startsWith("\"") && !v.isClickable() && v.getParent() instanceof ViewGroup) v = clickableIn((View) v.getParent());
                while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
                if (row == null) {
                    fingerReaches(v, text, true);
                    v.performClick();
                }
                out.println("clicked " + p[1]);
                host.settle();
                // Walks the screen's own window, not root, so pagers behind a dialog also finish
                // their scroll.
                pagesSettle(screen.getWindow().getDecorView());
                break;
            }
            case "back":
                if (root != screen.getWindow().getDecorView()) {
                    // A dialog in front takes the back key; the screen behind it does not see it.
                    dialog.onBackPressed();
                    host.settle();
                } else host.back();
                break;
            case "enter": {
                // the keyboard's action key on the field: the action its imeOptions name (unset: next or
                // done), which a field whose listener does not take it gets as the Enter key (TextView)
                TextView field = (TextView) find(screen, root, p[1]);
                fingerReaches(field, p[1], true);
                field.requestFocus();
                // Example: imeOptions actionSearch gives IME_ACTION_SEARCH; a custom action label
                // uses imeActionId instead; unspecified becomes NEXT when focusSearch finds a view
                // below, otherwise DONE.
                int action = field.getImeOptions() & EditorInfo.IME_MASK_ACTION;
                if (field.getImeActionLabel() != null) action = field.getImeActionId();
                else if (action == EditorInfo.IME_ACTION_UNSPECIFIED) action = field.focusSearch(View.FOCUS_DOWN) != null ? EditorInfo.IME_ACTION_NEXT : EditorInfo.IME_ACTION_DONE;
                field.onEditorAction(action);
                out.println("pressed the action key on " + p[1]);
                host.settle();
                break;
            }
            case "pick": {
                // a tap on the shown suggestion with this text, in the field's dropdown
                AutoCompleteTextView field = (AutoCompleteTextView) find(screen, root, p[1]);
                fingerReaches(field, p[1], true);
                // mPopup is private and read by reflection; with no popup showing the list is
                // null, no item matches, and the command throws.
                ListView list = field.isPopupShowing() ? ((ListPopupWindow) ReflectionHelpers.getField(field, "mPopup")).getListView() : null;
                int at = -1;
                for (int i = 0; list != null && i < list.getCount(); i++) if (String.valueOf(list.getItemAtPosition(i)).equals(p.length > 2 ? p[2] : "")) at = i;
                if (at < 0) throw new IllegalArgumentException("no suggestion " + (p.length > 2 ? p[2] : "") + " shown under " + p[1]);
                // getChildAt counts only laid-out rows, hence the subtraction; a row not laid out
                // is null and the adapter builds a view for the click.
                View row = list.getChildAt(at - list.getFirstVisiblePosition());
                Object picked = list.getItemAtPosition(at); // before the tap: the app may empty its list
                list.performItemClick(row != null ? row : list.getAdapter().getView(at, null, list), at, list.getItemIdAtPosition(at));
                out.println("picked in " + p[1] + ": " + picked);
                host.settle();
                break;
            }
            case "shot":
                // A missing file name makes p[1] throw, which run prints as an error.
                shot(root, p[1]);
                break;
            case "form": {
                // form NAME=VALUE ...: the person fills the web page's form and sends it ('+' for a space)
                java.util.Map<String, String> typed = new java.util.LinkedHashMap<>();
                // Words without '=' or starting with it are dropped, a repeated name keeps its
                // last value, and the map keeps the typed order.
                for (String word : line.substring(4).trim().split("\\s+"))
                    if (word.indexOf('=') > 0) typed.put(word.substring(0, word.indexOf('=')), word.substring(word.indexOf('=') + 1).replace('+', ' '));
                // Looks in the screen's window, not root, so a dialog in front does not hide the
                // page; submit gives null when no form is found.
                String sent = PostingWebView.submit(screen.getWindow().getDecorView(), typed);
                out.println(sent == null ? "no web page with a form on this screen" : "sent the form to " + sent);
                host.settle();
                break;
            }
            default:
                out.println("unknown command: " + p[0] + "   (" + HELP + ")");
        }
        return true;
    }

    /**
     * The dialog in front, as on a phone: the newest one still showing whose owner is the screen (or
     * a tab's screen inside it); a dismissed one, or one of a screen that closed or is behind, is not.
     */
    static Dialog inFront(Activity screen) {
        // Newest first. The context is unwrapped through ContextWrapper layers to an Activity, and
        // owner climbs through getParent, so a dialog of a tab's activity inside the screen
        // counts; a context that is no Activity, or a dialog no longer showing, is skipped.
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Context c = shown.get(i).getContext();
            while (!(c instanceof Activity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
            for (Activity owner = (Activity) (c instanceof Activity ? c : null); owner != null && shown.get(i).isShowing(); owner = owner.getParent())
                if (owner == screen) return shown.get(i);
        }
        return null;
    }

    /** Starts an activity; with a link, as the system opens a link (VIEW with the link as data). */
    private void start(String name, String link) throws ClassNotFoundException {
        String pkg = host.app().getPackageName();
        // Checks that the class exists; an unknown name throws ClassNotFoundException, which
        // leaves run.
        Class<?> cls = Class.forName(name.contains(".") ? name : pkg + "." + name);
        Intent intent = new Intent().setClassName(pkg, cls.getName());
        // after the link (or instead of it), key=value words are the intent's string extras (a value may be an address)
        for (String word : link == null ? new String[0] : link.trim().split("\\s+")) {
            int eq = word.indexOf('=');
            // A word whose key holds no '/' is an extra: count:int=2 gives the int extra "count"
            // 2, and any other key a string with '+' turned into a space. Every other word,
            // including one whose text before '=' has a '/' as a link's query does, becomes VIEW
            // data, the last such word winning.
            if (eq > 0 && !word.substring(0, eq).contains("/") && word.substring(0, eq).endsWith(":int"))
                intent.putExtra(word.substring(0, eq - 4), Integer.parseInt(word.substring(eq + 1)));
            else if (eq > 0 && !word.substring(0, eq).contains("/")) intent.putExtra(word.substring(0, eq), word.substring(eq + 1).replace('+', ' '));
            else intent.setAction(Intent.ACTION_VIEW).setData(android.net.Uri.parse(word));
        }
        host.start(intent);
    }

    private void sms() {
        State.Sms sms = server.state.lastSms();
        if (sms == null) {
            out.println("the stand-in has sent no SMS");
            return;
        }
        // SmsDelivery builds the broadcast from the server's last SMS text; an app with no
        // receiver for it sees nothing.
        host.app().sendBroadcast(SmsDelivery.intent(SmsDelivery.SENDER, sms.text));
        out.println("delivered SMS from " + SmsDelivery.SENDER + ": " + sms.text);
        host.settle();
    }

    private void shot(View root, String file) throws IOException {
        // Before any layout the root's size is 0, so 480x800 is used; PNG is lossless, so the
        // quality of 100 changes nothing.
        int w = root.getWidth() > 0 ? root.getWidth() : 480, h = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        out.println("wrote " + file + " (" + w + "x" + h + ")");
    }

    /** A pager's smooth scroll runs on frames that nothing draws here: it ends on its page, as on a device. */
    private static void pagesSettle(View v) {
        // completeScroll is private; passing true ends a running scroll on its target page at
        // once.
        if (v instanceof androidx.viewpager.widget.ViewPager) org.robolectric.util.ReflectionHelpers.callInstanceMethod(v, "completeScroll",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(boolean.class, true));
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) pagesSettle(((ViewGroup) v).getChildAt(i));
    }

    /**
     * As a finger: a hidden view is not there to touch, and one that takes the touch takes none while
     * disabled (a disabled view that takes no taps hands the touch to its parent); the app is not touched then.
     */
    private static void fingerReaches(View v, String name, boolean takesTheTouch) {
        // isShown needs the view and all its parents visible and attached to a window.
        if (!v.isShown()) throw new IllegalStateException(name + " is hidden: a finger can't reach it");
        if (takesTheTouch && !v.isEnabled()) throw new IllegalStateException(name + " is disabled: it takes no tap");
    }

    /** The first shown view in v that takes taps (a hidden one is not there for a finger). */
    private static View clickableIn(View v) {
        // Depth-first in child order; a hidden subtree is skipped whole.
        if (!v.isShown()) return null;
        if (v.isClickable()) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = clickableIn(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private static View withHint(View v, String hint) {
        // The hint must match exactly, compared through contentEquals; the first match in
        // depth-first order wins.
        if (v instanceof EditText && v.isShown() && ((EditText) v).getHint() != null && hint.contentEquals(((EditText) v).getHint())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withHint(((ViewGroup) v).getChildAt(i), hint);
            if (found != null) return found;
        }
        return null;
    }

    private static View withText(View v, String text, boolean onScreen) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())
                && (!onScreen || v.getGlobalVisibleRect(new android.graphics.Rect()))) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text, onScreen);
            if (found != null) return found;
        }
        return null;
    }

    private static View find(Activity screen, View root, String idName) {
        // The id name is looked up in the app's package, then in android's; unknown in both, id
        // stays 0 and find throws.
        int id = screen.getResources().getIdentifier(idName, "id", screen.getPackageName());
        if (id == 0) id = screen.getResources().getIdentifier(idName, "id", "android");
        View v = id == 0 ? null : withId(root, id, 2);
        if (v == null && id != 0) v = withId(root, id, 1); // also in a tab's own window, which findViewById skips
        if (v == null && id != 0) v = withId(root, id, 0); // a hidden one, which the commands that tap refuse
        if (v == null) throw new IllegalArgumentException("no view with id " + idName + " on this screen");
        return v;
    }

    /**
     * The view with this id, or null: with seen 2 one on the screen (the pages of a pager hold the same
     * ids), with 1 a shown one, with 0 any.
     */
    private static View withId(View v, int id, int seen) {
        // seen 0 takes any view; seen 1 a shown one; seen 2 a shown one with some part visible on
        // screen.
        if (v.getId() == id && (seen == 0 || v.isShown() && (seen == 1 || v.getGlobalVisibleRect(new android.graphics.Rect())))) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withId(((ViewGroup) v).getChildAt(i), id, seen);
            if (found != null) return found;
        }
        return null;
    }

    private void print(View v, int depth) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < depth; i++) sb.append("  ");
        sb.append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                // An id made at run time has no resource entry and the lookup throws, so the bare
                // number is printed instead.
                sb.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException ignored) {
                sb.append(" #").append(v.getId());
            }
        }
        if (v instanceof TextView) sb.append(" \"").append(((TextView) v).getText()).append('"');
        if (v instanceof EditText && ((EditText) v).getHint() != null) sb.append(" hint \"").append(((EditText) v).getHint()).append('"');
        // Only the view's own visibility is checked; children of a hidden group are never printed,
        // since the recursion stops there.
        if (v.getVisibility() != View.VISIBLE) sb.append(" (hidden)");
        else if (!v.isEnabled()) sb.append(" (disabled)");
        out.println(sb);
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), depth + 1);
        }
    }
}
