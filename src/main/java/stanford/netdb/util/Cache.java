package stanford.netdb.util;

import java.lang.reflect.Method;
import java.util.Date;
import java.util.Hashtable;

/** A simple, but apparently useful caching mechanism.
 */
public class Cache <T>
{
	private static final int one_minute = 60 * 1000;
	private T cache = null;
	private Date last_update = null;
	/**
	 * This field is kept in milliseconds. The long constructor takes seconds, while age(long)
	 * takes milliseconds directly.
	 */
	private long age = 10 * one_minute;

	/** The default constructor sets the cache's age to 10 minutes.
	 */
	public Cache ()
	{
	}

	/** An alternate constructor.
	 *
	 * @param seconds is to be the maximum age of cache data before it
	 *                must be refreshed.
	 */
	public Cache (long seconds)
	{
		// A zero or negative age, such as the -1 from fetch_hashtable_cache(String), keeps the
		// 10-minute default.
		if (seconds > 0)
			age   = seconds * 1000;
	}

	/** @return when this cache was last updated.  If <code>null</code>
	 *          is returned, the cache is empty.
	 */
	public synchronized Date last_update ()
	{
		return last_update;
	}

	/** @return The maximum age of the cached data
	 * @see Cache#age(long)
	 */
	public synchronized long age()
	{
		return age;
	}

	/** Set the maximum age in milliseconds of the cached data.
	 */
	public synchronized Cache<T> age(long in_age)
	{
		age = in_age;
		return this;
	}

	/** @return the data contained in this cache.
	 */
	public synchronized T data()
	{
		return cache;
	}

	/** @return overwrite the cache contents with <code>new_data</code>.
	 * This can be used to "fill" a cache or to create an "invalid" cache.
	 */
	public synchronized Cache<T> data(T new_data)
	{
		cache = new_data;
		// Storing data always marks the cache fresh, even when new_data is null.
		last_update = new Date();
		return this;
	}
	
	/** @return True if the cache is totally empty or if its contents are
	    older than the maximum allowed age.
	 */
	public synchronized Boolean is_old()
	{
		// Data exactly age milliseconds old still counts as fresh.
		if (last_update != null &&
		    new Date().getTime() - last_update.getTime() <= age)
		{
			return false;
		}
		return true;
	}
	/** Mark the cache as having been updated an unimaginably long time
	 * ago.  Any logic that checks for stale caches will now see the
	 * cache as empty.
	 */
	public synchronized void invalidate ()
	{
		// The old data stays readable through data(), but is_old() now reports true.
		last_update = null;
	}
	
	/** @return the number elements in the cache or null if it not size-aware.
	 */
	public synchronized Long size()
	{
		if (cache != null)
		{
			try
			{
				Class tmp = cache.getClass();
				while (tmp != null)
				{
					// The first method named "size" found, searching from the concrete class
					// upward, is used. Any failure while finding or calling it yields null.
					for (Method test : tmp.getDeclaredMethods())
					{
						if ("size".equals(test.getName()))
							return Long.valueOf(test.invoke(cache).toString());
					}
					tmp = tmp.getSuperclass();
				}
			}
			catch (Exception e)
			{
			}
		}
		return null;
	}

	/**
	 * This registry is static, so one name refers to one cache across the whole JVM.
	 */
	private static Hashtable <String, Cache> shared_cache = new Hashtable <String, Cache> ();

	public static synchronized void shared (String key, Cache cache)
	{
		shared_cache.put (key, cache);
	}

	public static synchronized Cache shared (String key)
	{
		return shared_cache.get (key);
	}

	public static synchronized Cache delete (String key)
	{
		return shared_cache.remove (key);
	}

	/** @return <code>true</code> if the cached labeled <code>key</code>
	    is older than the maximum allowed age or <code>false</code> otherwise.
	 */
	public static synchronized Boolean is_old (String key)
	{
		Cache cache = shared_cache.get (key);

		if (cache != null)
			return cache.is_old ();

		return true;
	}

	public static synchronized Cache <Hashtable <String, String>> fetch_hashtable_cache (String name)
	{
		return fetch_hashtable_cache (name, -1);
	}

	public static synchronized Cache <Hashtable <String, String>>
	fetch_hashtable_cache (String name, long update_seconds)
	{
		// The unchecked cast assumes whatever is registered under this name holds a Hashtable.
		// update_seconds only takes effect when the cache is created here.
		Cache <Hashtable <String, String>> cache = shared (name);

		if (cache == null)
		{
			cache = new Cache <Hashtable<String, String>> (update_seconds);
			shared (name, cache);
		}

		return cache;
	}
}
