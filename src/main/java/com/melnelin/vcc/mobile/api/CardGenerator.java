/*
 * Derives a virtual card's number, expiry, CVV and a four-digit code from values held in
 * api.syncState and api.state. generateCard encrypts an 8-byte block of amount, serial number and
 * a date short with Triple DES, then XORs the low word with the word buildPinBlock returns. It
 * packs the result with expCode and cardType into a bitmap whose layout depends on
 * syncState.statusB. Two SkipjackCipher passes transform the bitmap's upper 32 bits, and the
 * decimal digits of the result are split into year, month, account digits and, in status 0, the
 * CVV. The static byte helpers move ints and shorts most significant byte first.
 */
package com.melnelin.vcc.mobile.api;

import com.melnelin.vcc.mobile.api.crypto.SkipjackCipher;

import org.bouncycastle.crypto.digests.MD5Digest;
import org.bouncycastle.crypto.engines.DESedeEngine;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.util.encoders.Hex;

public final class CardGenerator
{
   /**
    * Source of every key, table and counter that generateCard reads.
    */
   private VCCApi api;

   CardGenerator( VCCApi api )
   {
      this.api = api;
   }

   private static byte pinNibble( String pin, int index )
   {
      // positions past the end of the PIN are padded with 0x0f
      if( index >= pin.length() )
         return 0x0f;
      return (byte) (pin.charAt( index ) - 30);
   }

   /**
    * Lays out an 8-byte block and encrypts it with Triple DES under syncState.blockC. Byte 0 holds
    * the PIN length and bytes 1..7 each pack two nibbles, high nibble first. Returns ciphertext
    * bytes 4..7 as a big-endian int. For the empty PIN that generateCard passes, the block is 00
    * followed by seven FF bytes.
    */
   private int buildPinBlock( String pin )
   {
      byte[] pinBlock = new byte[ 8 ];
      byte[] encryptedPinBlock = new byte[ 8 ];

      // The inner assignment zeroes pinBlock[0] and yields index 0, so the length byte ends up at
      // index 0.
      pinBlock[pinBlock[0]=0] = (byte) pin.length();

      for( int i = 1; i < pinBlock.length; i++ )
      {
         pinBlock[i] = (byte) (pinNibble( pin, (i - 1) * 2 ) << 4);
         // The compound += narrows back to byte, so 0xF0 plus 0x0F gives 0xFF (-1 as a signed
         // byte).
         pinBlock[i] += pinNibble( pin, ((i - 1) * 2) + 1 );
      }

      DESedeEngine crypto = new DESedeEngine();
      // Bouncy Castle's DESedeEngine accepts only 16- or 24-byte keys and throws
      // IllegalArgumentException otherwise.
      crypto.init( true, new KeyParameter( api.syncState.blockC ) );
      crypto.processBlock( pinBlock, 0, encryptedPinBlock, 0 );

      return readInt( encryptedPinBlock, 4 );
   }

   /**
    * Writes the high byte at offset and the low byte at offset + 1.
    */
   private static void putShort( short value, byte out[], int offset )
   {
      out[offset + 0] = (byte) ((value & 0xFF00) >> 8);
      out[offset + 1] = (byte) ((value & 0x00FF) >> 0);
   }

   /**
    * Writes value most significant byte first into out[0..3]; every call in generateCard passes
    * offset 0.
    */
   private static void putInt( int value, byte out[], int offset )
   {
      out[0] = (byte) ((value & 0xFF000000) >> 24);
      out[1] = (byte) ((value & 0x00FF0000) >> 16);
      out[2] = (byte) ((value & 0x0000FF00) >> 8);
      out[3] = (byte) ((value & 0x000000FF) >> 0);
   }

   /**
    * Masking each byte with 0xFF stops sign extension from leaking into the higher bytes; e.g. 80
    * 00 00 01 gives 0x80000001, a negative int.
    */
   private static int readInt( byte buff[], int offset )
   {
      int ret = ((buff[offset + 0] & 0xFF) << 24);
      ret += ((buff[offset + 1] & 0xFF) << 16);
      ret += ((buff[offset + 2] & 0xFF) << 8);
      ret += ((buff[offset + 3] & 0xFF) << 0);
      return ret;
   }

   /**
    * Builds one card for accountId, using syncState.sizeB as both serial number and LSN. vbv must
    * parse as a long, because it is XORed into the number; otherwise parseLong throws
    * NumberFormatException.
    */
   public final VCCCard generateCard( int accountId, int type, int amount, String vbv, int lsn_suffix )
   {
      short serialNo = api.syncState.sizeB;
      int expCode = api.syncState.intTable[accountId];
      byte[] prefix = api.syncState.tableA[accountId];
      int cardType;

      // The range of expCode selects cardType and rebases expCode into that band; e.g. 600000
      // falls in the second band, giving cardType 1 and expCode 75712.
      if( expCode <= 524287 )
      {
         cardType = 0;
      }
      else if( expCode >= 524288 && expCode < 1048575 )
      {
         cardType = 1;
         expCode -= 524288;
      }
      else if( expCode >= 1048575 && expCode < 1572863 )
      {
         cardType = 2;
         expCode -= 1048575;
      }
      else if( expCode >= 1572863 )
      {
         cardType = 3;
         expCode -= 1572863;
      }
      else
         cardType = type;

      // trim strips leading and trailing characters at or below U+0020 from the stored name.
      String name = (accountId == -1) ? "VPIN" : new String( api.state.accountNames[accountId] ).trim();

      int hashMask = 0x7FFFFF;
      int bitmapLength;
      int typeShift;
      long expCodeMask;
      int hashLength;
      int hashShift;
      // number of low bitmap bits kept outside the cipher blocks
      int lowBits;

      // Each status fixes a bitmap layout: expCode sits above bit bitmapLength, cardType at
      // typeShift, and vccHash >> hashShift below them. In status 0 the 23-bit hash fills bits
      // 0..22. In statuses 1 and 2 the hash keeps 14 bits below typeShift 14. The default keeps 13
      // bits of a 22-bit hash. lowBits equals the bit width of expCodeMask in each case (13, 3, 3,
      // 0).
      switch( api.syncState.statusB )
      {
      case 0:
         bitmapLength = 25;
         expCodeMask = 0x01fff;
         typeShift = 23;
         hashLength = 14;
         hashShift = 0;
         lowBits = 13;
         break;
      case 1:
         bitmapLength = 15;
         expCodeMask = 0x07;
         typeShift = 14;
         if( cardType > 1 )
            cardType = 1;
         hashLength = 11;
         hashShift = 9;
         lowBits = 3;
         break;
      case 2:
         bitmapLength = 16;
         expCodeMask = 0x07;
         typeShift = 14;
         if( cardType > 3 )
            cardType = 3;
         hashLength = 11;
         hashShift = 9;
         lowBits = 3;
         break;
      default:
         hashMask = 0x3FFFFF;
         bitmapLength = 15;
         expCodeMask = 0;
         typeShift = 13;
         if( cardType > 3 )
            cardType = 3;
         hashLength = 10;
         hashShift = 9;
         lowBits = 0;
         break;
      }
      VCCCard card = new VCCCard();
      card.cardHoldersName = api.state.holderName;
      card.VbyV = vbv;
      card.amount = amount;
      card.creatingTimeStamp = java.lang.System.currentTimeMillis();
      byte[] value = new byte[ 4 ];

      SkipjackCipher crypto = new SkipjackCipher();

      {
         short cdate = api.syncState.sizeA;

         byte cardbyte[] = new byte[ 8 ];
         byte lsn_encrypted[] = new byte[ 8 ];
         // The plaintext holds amount in bytes 0..3, serialNo in 4..5 and cdate in 6..7, so a
         // change in any of them changes vccsign.
         putInt( amount, cardbyte, 0 );
         putShort( serialNo, cardbyte, 4 );
         putShort( cdate, cardbyte, 6 );
         
         DESedeEngine c = new DESedeEngine();
         c.init( true, new KeyParameter( api.syncState.token ) );

         c.processBlock( cardbyte, 0, lsn_encrypted, 0 );

         int vccsign = readInt( lsn_encrypted, 4 );

         int pb = buildPinBlock( "" );

         vccsign = vccsign ^ pb;

         int vccHash = vccsign & hashMask;

         long bitmap = 0;

         bitmap += (long) expCode << bitmapLength;
         bitmap += (long) cardType << typeShift;
         bitmap = bitmap + (vccHash >> hashShift);

         // These low 9 bits are the ones hashShift 9 drops outside status 0, where they become the
         // CVV, a number from 0 to 511.
         long cvvBitmap = vccHash & 0x1FF;

         // Only the bits above lowBits enter the cipher; the low bits stay in bitmap and are
         // reattached through expCodeMask.
         putInt( (int) (bitmap >> lowBits), value, 0 );

         // The result is read back from value, so the cipher works in place; the two passes use
         // seed offsets 0 and 10 with flags false then true.
         crypto.crypt( api.syncState.seed, 0, value, 0, false );

         int ret = readInt( value, 0 );

         long s_word = ret;

         // cipher output taken as unsigned 32 bit, low bits carried over
         long bitmap2 = ((s_word & 0xffffffffL) << lowBits) | (bitmap & expCodeMask);

         putInt( (int) (bitmap2 >> lowBits), value, 0 );

         crypto.crypt( api.syncState.seed, 10, value, 0, true );

         ret = readInt( value, 0 );
         // Same recombination as bitmap2, giving the final number whose decimal digits carry the
         // card fields.
         bitmap = (ret & 0xffffffffL) << lowBits | (bitmap2 & expCodeMask);

         String bitmap_20 = Long.toString( bitmap );

         // Padding to hashLength matches the largest possible value. 45 bits fit in 14 digits
         // (status 0), 35 bits in 11 (statuses 1, 2) and 32 bits in 10 (default), so the
         // substrings below stay in range.
         while( bitmap_20.length() < hashLength )
         {
            bitmap_20 = "0" + bitmap_20;
         }

         String year = bitmap_20.substring( 0, 1 );
         String month = bitmap_20.substring( 1, 2 );
         String accno = "";

         // Status 0 takes digits 2..10 as account digits and 11..13 as CVV; the other statuses
         // take digits 2 up to hashLength and build the CVV from cvvBitmap instead.
         if( api.syncState.statusB == 0 )
         {
            accno = bitmap_20.substring( 2, 11 );
         }
         else
         {
            accno = bitmap_20.substring( 2, hashLength );
         }
         String cvv = "";
         String bigCVV = "";
         long cvvTemp = cvvBitmap;
         int pos = 0;

         if( api.syncState.statusB == 0 )
         {
            pos = 11;
            cvv = bitmap_20.substring( 11, pos + 3 );
         }
         else
         {
            bigCVV = Long.toString( cvvTemp );
            while( bigCVV.length() < 3 )
            {
               bigCVV = "0" + bigCVV;
            }
            // E.g. cvvBitmap 7 becomes "007".
            cvv = bigCVV.substring(0, 3);
         }
         card.expMonth = Integer.parseInt( month );
         // The month comes from a single digit, and digit 0 is mapped to month 10.
         if( card.expMonth == 0 )
            card.expMonth = 10;

         // The year digit is an offset added to the last two decimal digits of codeB; the full
         // codeB is kept as baseYear.
         card.expYear = Integer.parseInt( year ) + (api.syncState.codeB % 100);
         card.baseYear = api.syncState.codeB;

         card.cvv = Integer.parseInt( cvv );

         // Only status 3 inserts lsn_suffix between the prefix and the account digits.
         if( api.syncState.statusB == 3 )
         {
            card.vccCardNumber = new String( prefix ).trim() + lsn_suffix;
            card.vccCardNumber += accno;
         }
         else
            card.vccCardNumber = new String( prefix ).trim() + accno;

         // The concatenated digits must fit in a long, or parseLong throws; the value is XORed
         // with VbyV shifted left 9 bits.
         card.vccCardNumber = Long.toString(
               Long.parseLong( card.vccCardNumber ) ^ (Long.parseLong( card.VbyV ) << 9) );
         Long.toString(
               Long.parseLong( card.vccCardNumber ) ^ (Long.parseLong( card.VbyV )) );
         card.vccCardNumber = ResponseParser.appendCheckDigit( card.vccCardNumber );

         // Calculate Checksum
         MD5Digest vcchasher = new MD5Digest();
         // The code is built from the first 7 hex digits of the MD5 of the card number, a value up
         // to 0x0FFFFFFF. It is XORed with serialNo and cut to its last 4 decimal digits; e.g.
         // "0000abc" gives 2748, and XOR 5 gives 2745.
         String vccNo = card.vccCardNumber;
         byte[] vccNoBuff = vccNo.getBytes();
         vcchasher.update( vccNoBuff, 0, vccNo.length() );
         byte[] outparam = new byte[16];
         vcchasher.doFinal( outparam, 0 );
         vccNo = new String( Hex.encode( outparam ) );
         int checksuml = Integer.parseInt( vccNo.substring( 0, 7 ), 16 );
         checksuml = checksuml ^ serialNo;
         card.secure3DCode = String.valueOf( checksuml );
         if( card.secure3DCode.length() > 4 )
         {
            // E.g. 123456 keeps "3456".
            card.secure3DCode = card.secure3DCode.substring( card.secure3DCode.length() - 4,
                  card.secure3DCode.length() );
         }
         // Single-space strings keep these fields non-null; CardList.writeAll passes them to
         // writeUTF, which throws NullPointerException on null.
         card.isSent = 0;
         card.vcSentToContact = " ";
         card.vcSentToDate = " ";
         card.vccCurrencyCode = " ";
      }
      card.setLsn( serialNo );
      card.accountName = name;
      card.accountDescriptor = (byte) cardType;
      return card;
   }
}
