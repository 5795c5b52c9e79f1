/*
 * Holds the card history in a Vector, oldest first, capped at VCCApi.historySize by dropping the
 * oldest entry on add. Status, usage and update changes find cards by LSN and touch only the first
 * match. writeAll and readAll save and restore the full list in one shared field order followed by
 * 64 reserved bytes. writeUnsynced and writeActive build smaller records from unsynced or active
 * cards. The find methods return matches newest first, and 99 acts as a wildcard wherever a method
 * checks for it.
 */
package com.melnelin.vcc.mobile.api;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public final class CardList
{
   /**
    * Elements are VCCCard with the oldest at index 0; readAll replaces this Vector.
    */
   private Vector cards = new Vector();

   CardList()
   {
   }

   /**
    * E.g. with historySize 50 and 50 stored cards, adding a 51st removes index 0.
    */
   public final void add( VCCCard card )
   {
      cards.addElement( card );
      // trim off all cards above the max history size
      while( cards.size() > VCCApi.historySize )
         cards.removeElementAt( 0 );
   }
   
   /**
    * Removes the first element equal to vcc; nothing happens if it is absent.
    */
   public final void remove(VCCCard vcc){
	   cards.removeElement( vcc );
   }

   /**
    * Returns Integer.MAX_VALUE when no card is unsynced.
    */
   public final int getMinUnsyncedLsn()
   {
      int minlsn = Integer.MAX_VALUE;
      for( int i = 0; i < cards.size(); i++ )
      {
         VCCCard card = (VCCCard) cards.elementAt( i );
         if( !card.isSynchronized )
            minlsn = Math.min( minlsn, card.getLsn() );
      }
      return minlsn;
   }

   /**
    * Returns at most OFFLINE_SYNC_LIMIT + 1, because the break follows the increment that passes
    * the limit; e.g. limit 10 with 15 unsynced cards gives 11.
    */
   public final int countUnsynced()
   {
      int unsyncedCount = 0;
      for( int i = 0; i < cards.size(); i++ )
      {
         VCCCard card = (VCCCard) cards.elementAt( i );
         if( !card.isSynchronized )
         {
            unsyncedCount++;
            // stop once the offline sync limit is exceeded
            if( unsyncedCount > VCCApi.OFFLINE_SYNC_LIMIT )
               break;
         }
      }
      return unsyncedCount;
   }

   /**
    * Writes a count byte, then one fixed record per unsynced card in list order: 23-byte number,
    * short LSN, account id byte, long amount, type byte, 30-byte reference, 3-byte currency, sent
    * byte, 40-byte contact, 14-byte date, 3-byte CVV, 4-byte expiry and short baseYear. The j
    * counter stops where countUnsynced stops, so the record count matches the header.
    */
   public final void writeUnsynced( java.io.DataOutputStream dos, VCCApi api )
         throws IOException
   {
      int unsyncedCount = countUnsynced();
      // writeByte keeps only the low 8 bits of the count.
      dos.writeByte( unsyncedCount );
      for( int i = 0, j = 0; i < cards.size(); i++ )
      {
         VCCCard card = (VCCCard) cards.elementAt( i );
         if( !card.isSynchronized )
         {
            dos.write( PacketWriter.padString( card.vccCardNumber, 23 ) );
            dos.writeShort( card.getLsn() );
            // The account id is looked up by the card's stored account name.
            dos.writeByte( api.state.getAccountId( card.accountName ) );
            dos.writeLong( card.amount );
            dos.writeByte( card.vccType );
            dos.write( PacketWriter.padString( card.reference, 30 ) );
            dos.write( PacketWriter.padString( card.vccCurrencyCode, 3 ) );
            dos.writeByte( (byte) card.isSent );
            dos.write( PacketWriter.padString( card.vcSentToContact, 40 ) );
            dos.write( PacketWriter.padString( card.vcSentToDate, 14 ) );
            dos.write( PacketWriter.padString( String.valueOf( card.cvv ), 3 ) );
            // Month and year are joined without a separator; e.g. month 7 and year 28 give "728"
            // before padding to 4.
            dos.write( PacketWriter.padString( ( String.valueOf( card.expMonth ) ) + ( String.valueOf( card.expYear ) ), 4 ) );
            dos.writeShort( card.baseYear );

            // stop once the offline sync limit is exceeded
            j++;
            if( j > VCCApi.OFFLINE_SYNC_LIMIT )
               break;
         }
      }
   }

   /**
    * Writes the count as one byte, then each card's fields. readAll reads them in exactly this
    * order, so any field added, removed or reordered here needs the same change there.
    */
   public final void writeAll( DataOutputStream dos ) throws IOException
   {
      dos.writeByte( (byte) cards.size() );
      for( int i = 0; i < cards.size(); i++ )
      {
         VCCCard card = (VCCCard) cards.elementAt( i );
         dos.writeUTF( card.vccCardNumber );
         dos.writeLong( card.amount );
         dos.writeLong( card.creatingTimeStamp );
         dos.writeLong( card.lastUsedTimeStamp );
         dos.writeInt( card.cvv );
         dos.writeByte( card.expMonth );
         dos.writeByte( card.expYear );
         dos.writeBoolean( card.isSynchronized );
         dos.writeShort( card.getLsn() );
         dos.writeUTF( card.accountName );
         dos.writeUTF( card.cardHoldersName );
         dos.writeUTF( card.reference );
         dos.writeByte( card.cardStatus );
         dos.writeByte( card.accountDescriptor );
         dos.writeByte( card.vccType );
         dos.writeShort( card.transferType );
         dos.writeUTF( card.VbyV );
         dos.writeShort( card.isSent );
         dos.writeShort( card.baseYear );
         dos.writeUTF( card.vccCurrencyCode );
         dos.writeUTF( card.vcSentToContact );
         dos.writeUTF( card.vcSentToDate );
         dos.writeUTF( card.secure3DCode );
      }
      // 64 reserved zero bytes
      byte[] reserved = new byte[ 64 ];
      dos.write( reserved );
   }

   public final void readAll( DataInputStream dis ) throws IOException
   {
      // readByte is signed; a negative count is treated as an empty list.
      int count = dis.readByte();
      if( count < 0 )
         count = 0;
      // Replaces the previous contents rather than appending to them.
      cards = new Vector( count );
      for( int i = 0; i < count; i++ )
      {
         VCCCard card = new VCCCard();
         card.vccCardNumber = dis.readUTF();
         card.amount = dis.readLong();
         card.creatingTimeStamp = dis.readLong();
         card.lastUsedTimeStamp = dis.readLong();
         card.cvv = dis.readInt();
         // Month and year come back as signed bytes, matching the writeByte calls in writeAll.
         card.expMonth = dis.readByte();
         card.expYear = dis.readByte();
         card.isSynchronized = dis.readBoolean();
         card.setLsn( dis.readShort() );
         card.accountName = dis.readUTF();
         card.cardHoldersName = dis.readUTF();
         card.reference = dis.readUTF();
         card.cardStatus = dis.readByte();
         card.accountDescriptor = dis.readByte();
         card.vccType = dis.readByte();
         card.transferType = dis.readShort();
         card.VbyV = dis.readUTF();
         card.isSent = dis.readShort();
         card.baseYear = dis.readShort();
         card.vccCurrencyCode = dis.readUTF();
         card.vcSentToContact = dis.readUTF();
         card.vcSentToDate = dis.readUTF();
         card.secure3DCode = dis.readUTF();
         cards.addElement( card );
      }
      // skip the 64 reserved bytes
      dis.skipBytes( 64 );
   }

   public final void markAllSynced()
   {
      for( int i = 0; i < cards.size(); i++ )
      {
         VCCCard card = (VCCCard) cards.elementAt( i );
         card.isSynchronized = true;
      }
   }

   /**
    * Counts matches first to size the array, then fills it walking from the end, so the newest
    * card comes first; type 99 matches every card.
    */
   public final VCCCard[] findByType( byte type )
   {
      int count = 0;
      for( int i = 0; i < cards.size(); i++ )
      {
         VCCCard card = (VCCCard) cards.elementAt( i );
         if( type == 99 || card.vccType == type )
            count++;
      }
      VCCCard[] ret = new VCCCard[ count ];
      for( int i = cards.size() - 1, j = 0; i >= 0; i-- )
      {
         VCCCard card = (VCCCard) cards.elementAt( i );
         if( type == 99 || card.vccType == type )
            ret[j++] = card;
      }
      return ret;
   }

   public final VCCCard[] findByAccount( String accountName )
   {
      int count = 0;
      for( int i = 0; i < cards.size(); i++ )
      {
         VCCCard card = (VCCCard) cards.elementAt( i );
         // The account name must match exactly, including case.
         if( card.accountName.equals( accountName ) )
            count++;
      }
      VCCCard[] ret = new VCCCard[ count ];
      for( int i = cards.size() - 1, j = 0; i >= 0; i-- )
      {
         VCCCard card = (VCCCard) cards.elementAt( i );
         if( card.accountName.equals( accountName ) )
            ret[j++] = card;
      }
      return ret;
   }

   /**
    * No wildcard here: type 99 matches only cards whose vccType is 99.
    */
   public final VCCCard[] findByTypeAndAccount( byte type, String accountName )
   {
      int count = 0;
      for( int i = 0; i < cards.size(); i++ )
      {
         VCCCard card = (VCCCard) cards.elementAt( i );
         if( card.vccType == type && card.accountName.equals( accountName ) )
            count++;
      }
      VCCCard[] ret = new VCCCard[ count ];
      for( int i = cards.size() - 1, j = 0; i >= 0; i-- )
      {
         VCCCard card = (VCCCard) cards.elementAt( i );
         if( card.vccType == type && card.accountName.equals( accountName ) )
            ret[j++] = card;
      }
      return ret;
   }

   /**
    * Status 99 selects cards whose cardStatus is 0 or 4, the set writeActive also picks; type 99
    * matches any type.
    */
   public final VCCCard[] findByAccountTypeStatus( String accountName, byte type, byte status )
   {
      int count = 0;
      for( int i = 0; i < cards.size(); i++ )
      {
         VCCCard card = (VCCCard) cards.elementAt( i );
         if( (type == 99 || (type != 99 && card.vccType == type))
               && ((status == 99 && (card.cardStatus == 0 || card.cardStatus == 4)) || (status != 99 && card.cardStatus == status))
               && card.accountName.equals( accountName ) )
            count++;
      }
      VCCCard[] ret = new VCCCard[ count ];
      for( int i = cards.size() - 1, j = 0; i >= 0; i-- )
      {
         VCCCard card = (VCCCard) cards.elementAt( i );
         if( (type == 99 || (type != 99 && card.vccType == type))
               && ((status == 99 && (card.cardStatus == 0 || card.cardStatus == 4)) || (status != 99 && card.cardStatus == status))
               && card.accountName.equals( accountName ) )
            ret[j++] = card;
      }
      return ret;
   }

   /**
    * Same matching as findByAccountTypeStatus without the account filter.
    */
   public final VCCCard[] findByTypeStatus( byte type, byte status )
   {
      int count = 0;
      for( int i = 0; i < cards.size(); i++ )
      {
         VCCCard card = (VCCCard) cards.elementAt( i );
         if( (type == 99 || (type != 99 && card.vccType == type)) && ((status == 99 && (card.cardStatus == 0 || card.cardStatus == 4)) || (status != 99 && card.cardStatus == status)) )
            count++;
      }
      VCCCard[] ret = new VCCCard[ count ];
      for( int i = cards.size() - 1, j = 0; i >= 0; i-- )
      {
         VCCCard card = (VCCCard) cards.elementAt( i );
         if( (type == 99 || (type != 99 && card.vccType == type)) && ((status == 99 && (card.cardStatus == 0 || card.cardStatus == 4)) || (status != 99 && card.cardStatus == status)) )
            ret[j++] = card;
      }
      return ret;
   }

   // flag 3 resets the status to 0; other unknown flags leave the card unchanged
   public final void updateStatus( short lsn, byte flag )
   {
      // Only the first card with this LSN changes; flags 0, 1, 2 and 4 are copied into cardStatus
      // unchanged.
      for( int i = 0; i < cards.size(); i++ )
      {
         VCCCard card = (VCCCard) cards.elementAt( i );
         if( card.getLsn() == lsn )
         {
            switch( flag )
            {
            case 0:
               card.cardStatus = 0;
               break;
            case 1:
               card.cardStatus = 1;
               break;
            case 2:
               card.cardStatus = 2;
               break;
            case 3:
               card.cardStatus = 0;
               break;
            case 4:
               card.cardStatus = 4;
            }

            break;
         }
      }
   }

   /**
    * Stamps the first card with this LSN; an unknown LSN leaves the list unchanged.
    */
   public final void markUsed( short lsn, long timeStamp )
   {
      for( int i = 0; i < cards.size(); i++ )
      {
         VCCCard card = (VCCCard) cards.elementAt( i );
         if( card.getLsn() == lsn )
         {
            card.lastUsedTimeStamp = timeStamp;
            break;
         }
      }
   }

   /**
    * Copies fields onto the first card with the same LSN, leaving accountName, reference, VbyV and
    * timestamps as they were. vccType is taken only when it is 5, and in that case isSynchronized
    * is forced false whatever was copied.
    */
   public final void updateCard( VCCCard updated )
   {
      for( int i = 0; i < cards.size(); i++ )
      {
         VCCCard card = (VCCCard) cards.elementAt( i );
         if( card.getLsn() == updated.getLsn() )
         {
            card.vccCardNumber = updated.vccCardNumber;
            card.expYear = updated.expYear;
            card.expMonth = updated.expMonth;
            card.cvv = updated.cvv;
            card.amount = updated.amount;
            card.destMSISDN = updated.destMSISDN;
            card.cardStatus = updated.cardStatus;
            card.isSynchronized = updated.isSynchronized;
            if( updated.vccType == 5 )
            {
               card.vccType = updated.vccType;
               card.isSynchronized = false;
            } 
            card.isSent=updated.isSent;
            card.baseYear=updated.baseYear;
            card.vcSentToContact=updated.vcSentToContact;
            card.vcSentToDate=updated.vcSentToDate;
            card.secure3DCode=updated.secure3DCode;
            break;
         }
      }

   }
   /**
    * Writes only the LSN shorts of cards with status 0 or 4, with no count prefix, and returns how
    * many it wrote.
    */
   public final int writeActive( DataOutputStream os ) throws IOException
   {
      int activeCount = 0;
      for( int i = 0; i < cards.size(); i++ )
      {
         VCCCard card = (VCCCard) cards.elementAt( i );
         if( card.cardStatus == 0 || card.cardStatus == 4 )
         {
            os.writeShort( card.getLsn() );
            activeCount++;
         }
      }
      return activeCount;
   }
}
