import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/* This is a list of elements which can be sorted, so that
   they can be draw in the right order
 */
final public class SpriteList extends Vector
{
  /**
   * Vector kept ordered by SortedSprite.sortKey so sprites draw in that order.
   */
  public SpriteList()
  { // initial size and increment size
    // Starts with room for 20 elements and grows by 5.
    super( 20, 5 );
  }

  /* Draw all non-NULL's in a Vector, in list order. Note that this
     only works if Fly objects are contained in this list.
  */
  public final void paintAll( Graphics g )
  {
    int i = 0;
    int len = size();

    // len is read once. Null or non-Fly elements throw and are skipped.
    while ( i < len )
    {
      try
      {
        Fly p;

        // may throw NullPointerException
        p = (Fly) elementAt( i );

        // if it is not NULL - draw it
        p.paint( g );
      }
      catch ( Exception e )
      {
        // more than likely a NULL object
      }

      ++i;
    }
  }

  // insert one Fly record, keeping the list sorted by key
  public final int insertSorted( Fly p )
  {

    // access elements which are derived from SortedSprite
    SortedSprite q = p;
    int key = q.sortKey;

    int first;
    int last;

    // position at which to add record
    int insertAt = 0;

    // start with entire range
    first = 0;
    last = size();
    int tst;

    // keep splitting until record is found
    tst = key + 1;

    // tst starts at key+1, so an empty list inserts at 0.
    while ( first < last )
    {
      // where to check
      insertAt = ( first + last ) / 2;

      // get sample record (SortedSprite element)
      q = (SortedSprite) elementAt( insertAt );

      tst = q.sortKey;

      // Keys [1,3,5] with key 4 end at index 2, tst 5, so the new element goes at 2. Key 6 goes at
      // 3.
      if ( key < tst )
        // key is before tst, so use first half
        last = insertAt;
      else
        // key is after tst, so use last half
        first = insertAt + 1;

      // Among equal keys, the new element goes right after the one the search hits, not
      // necessarily after all of them.
      if ( key == tst ) break;
    }

    // if the key is not smaller than the sample key, then
    // insert past insertAt, i.e. after it
    if ( key >= tst ) ++insertAt;

    // add into list at proper location
    insertElementAt( p, insertAt );

    // return position of insert for convenience
    return insertAt;
  }

  /* Remove all those records (Fly objects) whose update result has bit 0 set.
  */
  public final void removeDone()
  {
    Fly p;
    int len;

    len = size();

    int i = 0;

    // After a removal, i stays put so the shifted element is checked. Since len is not reduced,
    // the last steps throw and are absorbed by the catch.
    while ( i < len )
    {
      try
      {
        // get item
        p = (Fly) elementAt( i );

        // update current and remove
        // if true
        if ( ( p.update() & 1 ) == 1 )
        {
          // delete from list
          removeElementAt( i );
        }
        else ++i;
      }
      catch ( Exception e )
      { ++i;
      }
    }
  }
}
