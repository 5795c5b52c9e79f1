/* Stand-in for the record-store library that the VCC API keeps its state in: one file per store, holding numbered records (ids from 1). Opening a store by its path makes that path's folder the place where stores are listed and deleted by name. */
package a.a.b;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class a_2 {
    private static File folder;

    private final File file;
    private final List<byte[]> records = new ArrayList<>();

    private a_2(File file) throws IOException {
        this.file = file;
        if (file.exists()) {
            try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
                int count = in.readInt();
                for (int i = 0; i < count; i++) {
                    byte[] record = new byte[in.readInt()];
                    in.readFully(record);
                    records.add(record);
                }
            }
        }
    }

    /** Names of the stores in the store folder, or null when there is none. */
    public static synchronized String[] a() {
        return folder == null ? null : folder.list();
    }

    /** Opens the store at this path, creating it when asked. */
    public static synchronized a_2 a(String path, boolean create) throws IOException {
        File file = new File(path);
        folder = file.getAbsoluteFile().getParentFile();
        if (!file.exists() && !create) {
            throw new IOException("No record store " + path);
        }
        a_2 store = new a_2(file);
        store.write();
        return store;
    }

    /** Deletes the store with this name. */
    public static synchronized void a(String name) throws IOException {
        File file = new File(name);
        if (!file.isAbsolute() && folder != null) {
            file = new File(folder, name);
        }
        if (file.exists() && !file.delete()) {
            throw new IOException("Cannot delete " + file);
        }
    }

    private void write() throws IOException {
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeInt(records.size());
            for (byte[] record : records) {
                out.writeInt(record.length);
                out.write(record);
            }
        }
    }

    /** Adds a record; returns its id. */
    public synchronized int a(byte[] data, int offset, int length) throws IOException {
        byte[] record = new byte[length];
        System.arraycopy(data, offset, record, 0, length);
        records.add(record);
        write();
        return records.size();
    }

    /** Replaces the record with this id. */
    public synchronized void a(int id, byte[] data, int offset, int length) throws IOException {
        if (id < 1 || id > records.size()) {
            throw new IOException("Invalid record id " + id);
        }
        byte[] record = new byte[length];
        System.arraycopy(data, offset, record, 0, length);
        records.set(id - 1, record);
        write();
    }

    public synchronized byte[] a(int id) throws IOException {
        if (id < 1 || id > records.size()) {
            throw new IOException("Invalid record id " + id);
        }
        return records.get(id - 1).clone();
    }

    /** The id the next added record gets (1 for an empty store). */
    public synchronized int c() {
        return records.size() + 1;
    }

    /** Closes the store. */
    public void b() {
    }
}
