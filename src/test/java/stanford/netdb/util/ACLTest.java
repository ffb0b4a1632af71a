/*
 * An ACL whose file has a single allow line grants that user alone, and one whose file does not
 * exist grants no one; without a default line, anyone not listed is refused.
 */
package stanford.netdb.util;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ACLTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder ();

	@Test
	public void a_user_an_acl_does_not_list_is_refused_without_a_default_line ()
	throws Exception
	{
		File file = folder.newFile ("acl");
		Files.writeString (file.toPath (), "allow jdoe\n");
		ACL acl = new ACL (file.getPath (), "listed only");

		assertTrue (acl.has_access ("jdoe"));
		assertFalse (acl.has_access ("outsider"));
		assertFalse (new ACL (new File (folder.getRoot (), "missing").getPath (), "missing").has_access ("jdoe"));
	}
}
