package com.tornetro.oxigenwallet.launcher;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.tornetro.stubserver.State;
import com.tornetro.stubserver.WalletServer;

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
 *   type ID TEXT          clear an EditText and type the text into it (key events)
 *   click ID              click a view
 *   back                  the back key
 *   start ACTIVITY        start an activity of the app (simple name or full class name)
 *   sms                   deliver the stand-in's last SMS to the app (SMS_RECEIVED)
 *   shot FILE.png         render the screen to a PNG
 *   quit
 * </pre>
 */
public final class ConsoleDriver {
    static final String HELP = "commands: tree | type ID TEXT | click ID | back | start ACTIVITY | sms | shot FILE.png | quit";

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

    public void run(BufferedReader in, boolean prompt) throws Exception {
        String line;
        if (prompt) out.print("> ");
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (!line.isEmpty() && !line.startsWith("#")) {
                try {
                    if (!execute(line)) break;
                } catch (RuntimeException e) {
                    out.println("error: " + e);
                }
            }
            if (prompt) out.print("> ");
        }
    }

    /** Returns false on quit. */
    public boolean execute(String line) throws Exception {
        String[] p = line.split("\\s+", 3);
        if (p[0].equals("quit") || p[0].equals("exit")) return false;
        if (p[0].equals("start")) {
            start(p[1]);
            return true;
        }
        if (p[0].equals("sms")) {
            sms();
            return true;
        }
        Activity screen = host.top();
        if (screen == null) {
            out.println("the app has no screen open (start ACTIVITY or quit)");
            return true;
        }
        View root = screen.getWindow().getDecorView();
        switch (p[0]) {
            case "tree":
                out.println("screen: " + screen.getClass().getName());
                print(root, 0);
                break;
            case "type": {
                EditText e = (EditText) find(screen, p[1]);
                e.requestFocus();
                e.setText("");
                KeyCharacterMap keys = KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD);
                for (KeyEvent k : keys.getEvents((p.length > 2 ? p[2] : "").toCharArray())) e.dispatchKeyEvent(k);
                host.settle();
                out.println("typed into " + p[1] + ": " + e.getText());
                break;
            }
            case "click":
                find(screen, p[1]).performClick();
                out.println("clicked " + p[1]);
                host.settle();
                break;
            case "back":
                host.back();
                break;
            case "shot":
                shot(root, p[1]);
                break;
            default:
                out.println("unknown command: " + p[0] + "   (" + HELP + ")");
        }
        return true;
    }

    private void start(String name) throws ClassNotFoundException {
        String pkg = host.app().getPackageName();
        Class<?> cls = Class.forName(name.contains(".") ? name : pkg + "." + name);
        host.start(new Intent().setClassName(pkg, cls.getName()));
    }

    private void sms() {
        State.Sms sms = server.state.lastSms();
        if (sms == null) {
            out.println("the stand-in has sent no SMS");
            return;
        }
        host.app().sendBroadcast(SmsDelivery.intent(SmsDelivery.SENDER, sms.text));
        out.println("delivered SMS from " + SmsDelivery.SENDER + ": " + sms.text);
        host.settle();
    }

    private void shot(View root, String file) throws IOException {
        int w = root.getWidth() > 0 ? root.getWidth() : 480, h = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        out.println("wrote " + file + " (" + w + "x" + h + ")");
    }

    private static View find(Activity screen, String idName) {
        int id = screen.getResources().getIdentifier(idName, "id", screen.getPackageName());
        View v = id == 0 ? null : screen.getWindow().getDecorView().findViewById(id);
        if (v == null) throw new IllegalArgumentException("no view with id " + idName + " on this screen");
        return v;
    }

    private void print(View v, int depth) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < depth; i++) sb.append("  ");
        sb.append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                sb.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException ignored) {
                sb.append(" #").append(v.getId());
            }
        }
        if (v instanceof TextView) sb.append(" \"").append(((TextView) v).getText()).append('"');
        if (v instanceof EditText && ((EditText) v).getHint() != null) sb.append(" hint \"").append(((EditText) v).getHint()).append('"');
        if (v.getVisibility() != View.VISIBLE) sb.append(" (hidden)");
        else if (!v.isEnabled()) sb.append(" (disabled)");
        out.println(sb);
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), depth + 1);
        }
    }
}
