/*
 * Tests that MessageAdapter filters the same list object it was constructed with. The test keeps
 * its own reference to that list and watches it shrink during a search and grow back when the
 * search is cleared.
 */
package bramevik.prophet.astrology.telugu.cloud;

import static bramevik.prophet.astrology.telugu.cloud.CloudTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessageAdapterTest {
    private static Message message(String id, String text) {
        return new Message(id, "bramevik.prophet.astrology.telugu", text, null, "ravi@example.org", "Ravi", null);
    }

    @Test
    public void messagesAddedAfterTheAdapterAreSearchedAndComeBackWhenTheSearchClears() throws Exception {
        Message first = message("m1", "Muhoortham for Monday");
        List<Message> messages = new ArrayList<>(Arrays.asList(first));
        MessageAdapter adapter = new MessageAdapter(messages, "ravi@example.org");
        Message later = message("m2", "Match report sent");
        // Added after the adapter was built, so the search can find it only if the adapter reads
        // the list when filtering rather than copying it at construction.
        messages.add(later);

        adapter.getFilter().filter("match");
        // The identity check requires the very same Message object to remain, not an equal copy.
        assertTrue(idleUntil(() -> messages.size() == 1 && messages.get(0) == later));
        adapter.getFilter().filter("");
        assertTrue(idleUntil(() -> messages.size() == 2));
        // Clearing the query must restore both messages in their original order.
        assertEquals(Arrays.asList(first, later), messages);
    }
}
