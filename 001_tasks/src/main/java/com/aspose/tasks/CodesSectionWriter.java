package com.aspose.tasks;

import com.aspose.tasks.private_.ms.System.Int32Formatter;

/**
 * Writes the CURRTYPE table: the one currency the project's costs are in, with id 1.
 */
class CodesSectionWriter extends TableWriter {

    public CodesSectionWriter(Project proj, PrimaveraSaveOptions opts) {
        super(proj, opts);
        tableName = "CURRTYPE";
        columns = new String[]{"curr_id", "decimal_digit_cnt", "curr_symbol", "decimal_symbol",
                "digit_group_symbol", "curr_type", "curr_short_name", "group_digit_cnt", "base_exch_rate"};
    }

    @Override
    protected void populateRows() {
        // There is one row. The currency code fills both curr_type and curr_short_name; the
        // separators, group size 3 and exchange rate 1 are fixed.
        rows = new String[][]{{"1", Int32Formatter.format(project.getCurrencyDigits()), project.getCurrencySymbol(),
                ".", ",", project.getCurrencyCode(), project.getCurrencyCode(), "3", "1"}};
    }
}
