/*
 * Block directive #minify that renders its body into a buffer and squeezes the whitespace out of
 * the result. It first swaps each script, pre and textarea block for a numbered placeholder kept
 * in a stash, then collapses whitespace in the rest, then puts the blocks back. If minifying
 * throws, the unminified body is still written before the error is rethrown.
 */
package stanford.netdb;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.velocity.context.InternalContextAdapter;
import org.apache.velocity.exception.MethodInvocationException;
import org.apache.velocity.exception.ParseErrorException;
import org.apache.velocity.exception.ResourceNotFoundException;
import org.apache.velocity.runtime.directive.Directive;
import org.apache.velocity.runtime.parser.node.Node;

/**
 * Minifies HTML and other cruft that comes out of the Velocity templates.
 * The general intent is to minimize the amount of traffic that goes over the
 * wire to the clients.
 */
public class Velocity_Minify_Directive
extends Directive
{

    /**
     * DOTALL lets a block span lines, and the lazy quantifiers stop at the first closing tag.
     */
    static Pattern script = Pattern.compile("(<script.*?>.*?</script>)", Pattern.DOTALL);
    static Pattern pre = Pattern.compile("(<pre.*?>.*?</pre>)", Pattern.DOTALL);
    static Pattern textarea = Pattern.compile("(<textarea.*?>.*?</textarea>)", Pattern.DOTALL);

    public String getName()
    {
        return "minify";
    }

    public int getType()
    {
        return BLOCK;
    }

    public boolean render( InternalContextAdapter context, Writer writer, Node node)
    throws IOException, ResourceNotFoundException, ParseErrorException, MethodInvocationException
    {
        StringWriter stringWriter = new StringWriter();

        node.jjtGetChild(0).render(context, stringWriter);

        try {
            writer.write(minify(stringWriter.toString()));
            return true;
        }
        catch (Exception e)
        {
            // Write the raw output first so the page is still produced even though an exception
            // follows.
            writer.write(stringWriter.toString()); // Keep output running so that code continues to work
            String err = "Failed to minify: " + stringWriter.toString();
            throw new RuntimeException(err, e); // Report the failure
        }
    }

    public static String minify(String content)
    {
        Vector<String> stash = new Vector<String>();

        // Save script, pre, and textarea blocks so they are not minified
        String newContent = content;
        newContent = preserve_strings(newContent, script, "SAVED", stash);
        newContent = preserve_strings(newContent, pre, "SAVED", stash);
        newContent = preserve_strings(newContent, textarea, "SAVED", stash);

        // Any run of two or more whitespace characters at a line start becomes one space. Because
        // newlines count as whitespace, blank lines can be absorbed too.
        Pattern threeSpaces = Pattern.compile("^\\s{2,}", Pattern.MULTILINE);
        Matcher threeSpacesMatcher = threeSpaces.matcher(newContent);
        newContent = threeSpacesMatcher.replaceAll(" ");
        newContent = newContent.replaceAll("\\n+", " ");
        // The %%% alternatives treat placeholders like tags, so the space around a stashed block
        // is also cut to one.
        newContent = newContent.replaceAll("(%%%|>)\\s{2,}(<|%%%)", "$1 $2");
        newContent = newContent.replaceAll("\\s>", ">");
        newContent = newContent.replaceAll("<\\s", "<");

        newContent = restore_strings(newContent, "SAVED", stash);

        return newContent;
    }

    public static String preserve_strings(String content, Pattern pattern, String label, Vector<String> results)
    {
        Matcher matcher = pattern.matcher(content);
        int contentIndex = 0;

        while (matcher.find(contentIndex))
        {
            // The search restarts just past the first place this text occurs. Replace swaps every
            // identical copy of the block for the same index.
            contentIndex = content.indexOf(matcher.group()) + 1;

            // The first stashed block becomes %%%SAVED{0}%%%, and its index is the stash size at
            // the time it is added.
            content = content.replace(matcher.group(), "%%%" + label + "{" + results.size() + "}%%%");
            results.add(matcher.group()); // add block to results for re-injection
            matcher = pattern.matcher(content);  // recreate the matcher since we've changed the content
        }

        return content;
    }

    public static String restore_strings(String content, String label, Vector<String> stash)
    {
        // Looping handles nesting: if a pre block wrapping a script is stashed as index 1, it
        // holds placeholder 0, which only reappears after index 1 is restored. The next pass then
        // restores it.
        while (content.contains("%%%" + label ))
        {
            String previous = content;
            for (int x = 0; x < stash.size(); x++)
            {
                content = content.replace("%%%" + label + "{" + x + "}%%%", stash.get(x));
            }
            // Stop when a pass changes nothing, so leftover marker text with no matching index
            // cannot loop forever.
            if (content.equals(previous))
            {
                break;
            }
        }

        return content;
    }
}
