/*
 * Feeds statements to a LogAccumulator and records every batch its listeners receive. A batch is
 * sent when the buffered statements reach the statements limit, or when their text reaches the
 * bytes limit, and it can also be sent by flush. A listener receives a context table whose
 * "logStatements" entry holds the batch. Every test's accumulator already has one recording
 * listener from the accumulator helper.
 */
package com.wellato.sync.Logger.LoggerEngine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.wellato.sync.Logger.Constants.LogLevel;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class LogAccumulatorTest {

	private final List<List<LogStatement>>	batches	= new ArrayList<List<LogStatement>>();

	@Test
	public void statementsLimitSendsTheBatchAndStartsAnother() throws Exception {
		// With a limit of 3, "a" and "b" stay buffered, "c" fills the batch and sends it, and "d"
		// starts a new buffer of one.
		LogAccumulator accumulator = accumulator(10240, 3);

		accumulator.accumulate(statement("a"));
		accumulator.accumulate(statement("b"));
		assertEquals(0, batches.size());
		accumulator.accumulate(statement("c"));
		accumulator.accumulate(statement("d"));

		assertEquals(1, batches.size());
		assertEquals(3, batches.get(0).size());
		assertEquals(1, accumulator.getLogStatements().size());
	}

	@Test
	public void bytesLimitCountsTheCharactersOfTheStatements() throws Exception {
		// "abc" is 3 characters, below the limit of 8; "hello" adds 5 and brings the total to 8,
		// which sends both.
		LogAccumulator accumulator = accumulator(8, 100);

		accumulator.accumulate(statement("abc"));
		assertEquals(0, batches.size());
		accumulator.accumulate(statement("hello"));

		assertEquals(1, batches.size());
		assertEquals(2, batches.get(0).size());
	}

	@Test
	public void flushSendsOneBatchToEveryListenerAndNothingWhenEmpty() throws Exception {
		LogAccumulator accumulator = accumulator(10240, 100);
		// A second recording listener is added, so each sending flush adds two entries to batches.
		accumulator.subscribeListener(context -> batches.add(statements(context)));

		// The first flush finds nothing buffered and sends nothing; the third flush finds the
		// buffer emptied by the second and also sends nothing.
		accumulator.flush();
		accumulator.accumulate(statement("a"));
		accumulator.flush();
		accumulator.flush();

		assertEquals(2, batches.size());
		// Both entries come from one flush, and assertSame shows that both listeners were given
		// the same list object.
		assertSame(batches.get(0), batches.get(1));
	}

	private LogAccumulator accumulator(int bytesLimit, int statementsLimit) throws Exception {
		Hashtable<Object, Object> config = new Hashtable<Object, Object>();
		// The limits are put in as Integers here, not as the Doubles a script passes through
		// setConfig.
		config.put("bytesLimit", bytesLimit);
		config.put("statementsLimit", statementsLimit);
		LogAccumulator accumulator = new LogAccumulator(config);
		accumulator.subscribeListener(context -> batches.add(statements(context)));
		return accumulator;
	}

	@SuppressWarnings("unchecked")
	private static List<LogStatement> statements(Hashtable<Object, Object> context) {
		return (List<LogStatement>) context.get("logStatements");
	}

	private static LogStatement statement(String text) throws Exception {
		return new LogStatement(LogLevel.INFO, text);
	}
}
