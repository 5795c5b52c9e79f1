/*
 * Persists a subclass's state as an encrypted blob plus an MD5 checksum of the plain bytes,
 * through a store object opened lazily on the first save or load. save serializes with writeState,
 * digests the plain bytes, encrypts them and passes both to the store. load, when hasSavedState is
 * false, reads them back, decrypts the data and passes it to readState; verify then compares the
 * kept checksum with a fresh digest of the decrypted payload. Subclasses supply the serialization
 * and an encrypt/decrypt pair that must invert each other.
 */
package com.melnelin.vcc.mobile.api;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.bouncycastle.crypto.digests.MD5Digest;

abstract public class EncryptedStore
{
   /**
    * Shared with subclasses for their state and crypto.
    */
   protected VCCApi api;

   private a.a.b.a_2 store = null;
   private boolean open = false;
   private boolean loaded = false;
   /**
    * Suffix appended to filePath to form this store's file name.
    */
   private int fileIndex;

   public EncryptedStore( int index, VCCApi api )
   {
      fileIndex = index;
      this.api = api;

      // filePath is static, so each construction overwrites it with the same app-files path.
      filePath = ((Context)VCCApi.context).getFilesDir().getAbsolutePath() + "/com.melnelin.vfile";
   }

   static private String filePath;

   /**
    * Checks whether the store file with the given index exists.
    */
   public static boolean exists( int fileIndex )
   {
      // A null listing counts as no file; names compare case-insensitively, e.g. index 2 matches
      // "com.melnelin.vfile2".
      String[] tokens = a.a.b.a_2.a();
      if( tokens == null )
         return false;

       for( int i = 0; i < tokens.length; i++ )
         if( tokens[i].equalsIgnoreCase( "com.melnelin.vfile" + fileIndex ) )
           return true;

      return false;
   }

   private void openStore() throws Exception
   {
      // The open flag keeps save and load from opening the store twice.
      store = a.a.b.a_2.a( filePath + fileIndex, true );
      open = true;
   }

   /**
    * Computes the message digest of the buffer.
    */
   protected byte[] digest( byte[] buff )
   {
      // MD5 always yields 16 bytes, the size of the result array.
      MD5Digest hasher = new MD5Digest();
      hasher.update( buff, 0, buff.length );
      byte[] result = new byte[ 16 ];
      hasher.doFinal( result, 0 );
      return result;
   }

   /**
    * 
    * @return false if error occurs
    */
   public final boolean save()
   {
      try
      {
         if( !open )
         {
            openStore();
         }

         boolean overwrite = hasSavedState();

         ByteArrayOutputStream baos = new ByteArrayOutputStream();
         DataOutputStream dos = new DataOutputStream( baos );
         writeState( dos );
         dos.close();

         byte[] data = baos.toByteArray();
         // The checksum covers the plain bytes before encryption, which is what verify recomputes
         // from the decrypted payload.
         byte[] checksum = digest( data );
         byte[] encrypted = encrypt( data );
         // When hasSavedState is true both arrays go through the three-argument store.a call;
         // otherwise through the indexed call, with 1 for the data and 2 for the checksum, the
         // indices load reads.
         if( overwrite == true )
         {
            store.a( encrypted, 0, encrypted.length );
            store.a( checksum, 0, checksum.length );
         }
         else
         {
            store.a( 1, encrypted, 0, encrypted.length );
            store.a( 2, checksum, 0, checksum.length );
         }
         return true;
      }
      catch( Exception ex )
      {
         // Any exception, including from writeState or encrypt, is reported only as false.
         return false;
      }
   }

   private boolean hasSavedState() throws Exception
   {
      // True only when store.c() returns exactly 1.
      boolean state = store.c() == 1
            ? true
            : false;
      return state;
   }

   /**
    * Holds the decrypted bytes from the last load; checksum holds the digest read with it.
    */
   private byte[] payload;
   private byte[] checksum;

   /**
    * 
    * @return false if error occurs
    */
   public final boolean load()
   {
      try
      {
         if( !open )
         {
            openStore();
         }

         // Reading happens only when hasSavedState is false; otherwise payload keeps its earlier
         // value and loaded is still set.
         if( !hasSavedState() )
         {
            payload = store.a( 1 );
            checksum = store.a( 2 );

            // Decrypt Content
            payload = decrypt( payload );
            // parse the decrypted content
            DataInputStream dis = new DataInputStream( new ByteArrayInputStream( payload ) );
            readState( dis );
            dis.close();
         }

         loaded = true;

         return true;
      }
      catch( Exception ex )
      {
         return false;
      }
   }

   /**
    * Closes the store if open, then removes the file by name, ignoring failures in both steps.
    * loaded is reset only when the removal call returns normally.
    */
   public final void delete()
   {
      try
      {
         if( open )
         {
            store.b();
            open = false;
         }
      }
      catch( Exception ex )
      {}

      try
      {
         a.a.b.a_2.a( filePath + fileIndex );
         open = false;
         loaded = false;
      }
      catch( Exception ex )
      {}
   }

   public final boolean verify()
   {
      // Returns false before a load has run or when nothing was read.
      if( !loaded || payload == null )
         return false;

      byte[] hash = digest( payload );
      return SocketCardApi.bytesEqual( checksum, hash );
   }

   public abstract void writeState( DataOutputStream dos ) throws Exception;

   public abstract void readState( DataInputStream dis ) throws Exception;

   public abstract byte[] decrypt( byte[] buff ) throws Exception;

   public abstract byte[] encrypt( byte[] buff ) throws Exception;

   /**
    * Writes an int length followed by the elements; arrays of any other type, and null, write
    * nothing.
    */
   protected static void writeObject( DataOutputStream dos, Object obj ) throws IOException
   {
      if( obj instanceof byte[] )
      {
         byte[] buff = (byte[]) obj;
         dos.writeInt( buff.length );
         dos.write( buff );
      }
      else if( obj instanceof short[] )
      {
         short[] buff = (short[]) obj;
         dos.writeInt( buff.length );
         for( int i = 0; i < buff.length; i++ )
            dos.writeShort( buff[i] );
      }
   }

   /**
    * The length int is always consumed; a length outside 0..100000 returns an empty array and
    * reads no further bytes.
    */
   protected static byte[] readBytes( DataInputStream dis ) throws IOException
   {
      int len = dis.readInt();
      if( len > 100000 || len < 0 )
      {
         return new byte[ 0 ];
      }
      else
      {
         byte[] buff = new byte[ len ];
         dis.read( buff );
         return buff;
      }
   }
}
