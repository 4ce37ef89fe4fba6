/*
 * Checks how LogFilter sorts statements by its level mask. A recording listener puts each
 * statement into passed or filtered. A statement passes only when its level's bit is in the mask.
 * NONE passes nothing, and a null statement counts as filtered rather than causing an error.
 */
package com.wellato.sync.Logger.LoggerEngine;

import static org.junit.Assert.assertEquals;

import com.wellato.sync.Logger.Constants.LogLevel;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LogFilterTest {

	private final List<LogStatement>	passed		= new ArrayList<LogStatement>();
	private final List<LogStatement>	filtered	= new ArrayList<LogStatement>();
	private final LogFilter				filter		= new LogFilter();

	{
		// The instance initializer subscribes the recorder once; JUnit creates a new instance for
		// each test, so each test starts with empty lists.
		filter.subscribeLogFilterListener(new ILogFilterListener() {
			public void unfilteredStatement(LogStatement logStatement) {
				passed.add(logStatement);
			}

			public void filteredStatement(LogStatement logStatement) {
				filtered.add(logStatement);
			}
		});
	}

	@Test
	public void statementPassesOnlyWhenAllItsBitsAreInTheMask() throws Exception {
		// The mask is 2 | 4 = 6; TRACE (1), WARNING (8) and FATAL (32) each AND with 6 to 0 and
		// are filtered.
		filter.setLogLevel(LogLevel.DEBUG.getLogLevelValue() | LogLevel.INFO.getLogLevelValue());
		for (LogLevel level : Arrays.asList(LogLevel.TRACE, LogLevel.DEBUG, LogLevel.INFO, LogLevel.WARNING,
				LogLevel.FATAL)) {
			filter.proccessLogStatement(new LogStatement(level, level.name()));
		}

		assertEquals(Arrays.asList(LogLevel.DEBUG, LogLevel.INFO), levels(passed));
		assertEquals(Arrays.asList(LogLevel.TRACE, LogLevel.WARNING, LogLevel.FATAL), levels(filtered));
	}

	@Test
	public void noneDropsEverythingAndNullIsFiltered() throws Exception {
		// With NONE (0), every level ANDs to 0, so even FATAL is filtered.
		filter.setLogLevel(LogLevel.NONE.getLogLevelValue());
		filter.proccessLogStatement(new LogStatement(LogLevel.FATAL, "fatal"));
		filter.setLogLevel(LogLevel.ALL.getLogLevelValue());
		// Under ALL (63), a null statement is still handed to filteredStatement, so the filtered
		// count reaches two.
		filter.proccessLogStatement(null);

		assertEquals(0, passed.size());
		assertEquals(2, filtered.size());
	}

	private static List<LogLevel> levels(List<LogStatement> statements) {
		List<LogLevel> levels = new ArrayList<LogLevel>();
		for (LogStatement statement : statements) {
			levels.add(statement.getLogLevel());
		}
		return levels;
	}
}
