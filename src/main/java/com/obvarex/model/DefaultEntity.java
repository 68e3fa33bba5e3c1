package com.obvarex.model;

import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Default Entity implementation: key-value entity backed by a Hashtable of attributes.
 */
public class DefaultEntity implements Entity {

    /**
     * Hashtable containing metadata.
     */
    protected Hashtable data;

    /**
     * Constructs an entity without metadata.
     */
    public DefaultEntity() {
        setData( ( Hashtable ) null );
    }

    /**
     * Constructs an entity.
     * @param data a Hashtable entity metadata.
     */
    public DefaultEntity( final Hashtable data ) {
        setData( data );
    }

    /**
     * Sets the entity metadata.
     * @param data a Hashtable containing entity metadata.
     */
    public final void setData( final Hashtable data ) {
        // null becomes an empty table, so data is never null. A non-null table is stored as given,
        // not copied, so later changes to it show through here.
        this.data = data == null ? new Hashtable() : data;
    }

    /**
     * Sets entity metadata based on some other entity.
     * @param e a DefaultEntity entity.
     */
    public final void setData( final DefaultEntity e ) {
        // Shares e's table rather than copying it. A null e throws NullPointerException.
        setData( e.data );
    }

    /**
     * {@inheritDoc}
     */
    public final Object[] getArray( final String attr ) {
        // The one-element array only supplies Object[].class for the type check.
        return ( Object[] ) getValue( attr, new Object[] { "" }.getClass() );
    }

    /**
     * {@inheritDoc}
     */
    public final Date getDate( final String attr ) {
        return ( Date ) getValue( attr, new Date().getClass() );
    }

    /**
     * {@inheritDoc}
     */
    public final int getInt( final String attr ) {
        final Integer v = ( Integer ) getValue( attr, new Integer( 0 ).getClass() );
        // A missing attribute gives Integer.MIN_VALUE, which cannot be told apart from a stored
        // MIN_VALUE.
        return v != null ? v.intValue() : Integer.MIN_VALUE;
    }

    /**
     * {@inheritDoc}
     */
    public final long getLong( final String attr ) {
        long v = 0l;

        final Object o = getObject( attr );
        // A Date is returned as epoch milliseconds. Any other value must be a Long, and a missing
        // one gives Long.MIN_VALUE.
        if ( o instanceof Date ) {
            v = ( ( Date ) o ).getTime();
        } else {
            final Long l = ( Long ) getValue( attr, new Long( 0l ).getClass() );
            v = l != null ? l.longValue() : Long.MIN_VALUE;
        }

        return v;
    }

    /**
     * {@inheritDoc}
     */
    public final Object getObject( final String attr ) {
        return data.get( attr );
    }

    /**
     * {@inheritDoc}
     */
    public final String getString( final String attr ) {
        final Object v = data.get( attr );
        return v != null ? v.toString() : null;
    }

    /**
     * Checks whether this DefaultEntity is content-equals to a specified object.
     * @param obj the object to compare.
     * @return true if this DefaultEntity is content-equals to a specified object; otherwise false.
     */
    public final boolean equals( final Object obj ) {
        if ( obj == this ) {
            return true;
        } else if ( obj == null || !( obj instanceof DefaultEntity ) ) {
            return false;
        }

        return areEquals( data, ( ( DefaultEntity ) obj ).data );
    }

    /**
     * {@inheritDoc}
     */
    public final int hashCode() {
        // Sums per-entry hashes so the result does not depend on enumeration order; arrays are
        // hashed element by element to match equals.
        int h = 0;
        for ( final Enumeration keys = data.keys(); keys.hasMoreElements(); ) {
            final Object key = keys.nextElement();
            final Object val = data.get( key );
            int v = 0;
            if ( val instanceof Object[] ) {
                final Object[] aval = ( Object[] ) val;
                for ( int i = 0; i < aval.length; i++ ) {
                    v = 31 * v + ( aval[i] != null ? aval[i].hashCode() : 0 );
                }
            } else {
                v = val.hashCode();
            }
            h += key.hashCode() ^ v;
        }
        return h;
    }

    /**
     * {@inheritDoc}
     */
    public final String toString() {
        final StringBuffer s = new StringBuffer();
        for ( final Enumeration keys = data.keys(); keys.hasMoreElements(); ) {
            final String key = keys.nextElement().toString();
            s.append( key + ": " + data.get( key ) + "\n" );
        }

        return s.toString();
    }

    /**
     * Gets the meta-data size, i.e. number of attributes.
     * @return the data size, i.e. metadata num attributes. 
     */
    public final int size() {
        return data.size();
    }

    /**
     * Checks whether two Hashtable objects are content-equals.
     * @param h1 the first Hashtable object.
     * @param h2 the second Hashtable object.
     * @return true if h1 and h2 are content-equals; otherwise false.
     */
    private boolean areEquals( final Hashtable h1, final Hashtable h2 ) {
        boolean b = true;

        // Tables of different sizes are unequal without any key being checked.
        if ( h1.size() == h2.size() ) {
            for ( final Enumeration keys = h1.keys(); keys.hasMoreElements(); ) {
                final Object key = keys.nextElement();
                Object val1 = h1.get( key );
                Object val2 = h2.get( key );

                // Arrays are compared element by element because array equals only checks
                // identity. The elements must be non-null.
                if ( val1 instanceof Object[] && val2 instanceof Object[] ) {
                    Object[] aval1 = ( Object[] ) val1;
                    Object[] aval2 = ( Object[] ) val2;

                    if ( aval1.length == aval2.length ) {
                        for ( int i = 0; i < aval1.length; i++ ) {
                            if ( !aval1[i].equals( aval2[i] ) ) {
                                return false;
                            }
                        }
                    } else {
                        return false;
                    }
                } else if ( !h1.get( key ).equals( h2.get( key ) ) ) {
                    b = false;
                    break;
                }
            }
        } else {
            b = false;
        }

        return b;
    }

    /**
     * Gets the value of a specific attribute.
     * @param attr the attribute name. 
     * @param type the attribute type. 
     * @return the attribute value.
     */
    private Object getValue( final String attr, final Class type ) {
        final Object o = data.get( attr );

        // A missing attribute returns null. A value of the wrong type throws ClassCastException
        // naming its actual class.
        if ( o != null && !type.isInstance( o ) ) {
            throw new ClassCastException( "Invalid type value: " + o.getClass().getName() );
        }

        return o;
    }

}
