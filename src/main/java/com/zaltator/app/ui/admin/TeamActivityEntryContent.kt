/*
 * Draws the body of one team member's activity card from a UserActivityEntry, as an object that
 * can be passed wherever a composable ColumnScope lambda is expected. A header row shows the name
 * and total action count. An optional position line follows, then an evenly spaced row of four
 * labelled counters. It keeps no state of its own, and every figure is read from the entry on each
 * composition.
 */
package com.zaltator.app.ui.admin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zaltator.app.data.model.UserActivityEntry
import com.zaltator.app.ui.Accent
import com.zaltator.app.ui.Info
import com.zaltator.app.ui.StatusPurple
import com.zaltator.app.ui.Success

internal class TeamActivityEntryContent(
    private val entry: UserActivityEntry,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        with(scope) {
            Column(modifier = Modifier.padding(14.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Weight 1 gives the name all the width left after the count is measured,
                    // which pushes the count to the right edge; for totalActions 12 it reads "12
                    // actions".
                    Text(
                        entry.fullName,
                        Modifier.weight(1f),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                    )
                    Text(
                        "${entry.totalActions} actions",
                        color = Accent,
                        fontSize = 11.sp,
                        fontFamily = FontFamily.Monospace,
                    )
                }
                // An empty position adds no line, so the spacer follows the header directly.
                if (entry.position.isNotEmpty()) {
                    Text(
                        entry.position,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        fontSize = 11.sp,
                    )
                }
                Spacer(Modifier.height(8.dp))
                // SpaceEvenly spreads the four stats with equal gaps across the full width, and
                // each stat gets a label, one count from the entry and its own colour.
                Row(
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                ) {
                    MiniStat("Added", entry.vehiclesAdded, Info)
                    MiniStat("Changes", entry.statusChanges, Accent)
                    MiniStat("Complete", entry.completions, Success)
                    MiniStat("Notes", entry.notesAdded, StatusPurple)
                }
            }
        }
    }
}
