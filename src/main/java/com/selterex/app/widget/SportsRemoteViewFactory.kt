/*
 * Builds the rows of a collection widget that lists one date's games. The companion fetches games
 * for whatever date GameRepo.dateWithGames picks for today and stores that date in cachedDate.
 * onDataSetChanged sorts the games into the instance's games list, which getCount, getItemId and
 * getViewAt read. getViewAt binds one game per row through bindGame, which hands off to bindTeam,
 * bindStatusRight and bindBottomStatus, with every color and icon chosen through ThemeResources.
 * If the database is not loaded yet, onCreate runs Initialization on a background coroutine before
 * the first load.
 */
package com.selterex.app.widget

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import com.baseball.mlb.scores.news.schedules.R
import com.selterex.app.AppState
import com.selterex.app.SportsApp
import com.selterex.app.display.GameDisplayHelper
import com.selterex.app.global.Initialization
import com.selterex.app.model.Settings
import com.selterex.app.utils.ThemeResources
import com.selterex.library.base.extensions.DateFormatting
import com.selterex.library.base.model.Game
import com.selterex.library.base.model.Poll
import com.selterex.library.base.model.Team
import com.selterex.library.base.repository.GameRepo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.LocalDate
import timber.log.Timber

class SportsRemoteViewFactory(private val context: Context, intent: Intent) : RemoteViewsService.RemoteViewsFactory {

      companion object {
            // Date whose games the widget currently shows
            var cachedDate = LocalDate.now()
            /**
             * Reset to the current time in onCreate just before background initialization starts.
             */
            var cachedTime = DateTime.now()

            // Methods
            fun fetchGames(): List<Game> {
                  // If dateWithGames or gamesForDate throws, the error is logged and an empty list
                  // is returned, so the widget shows no rows rather than failing. cachedDate keeps
                  // its old value if dateWithGames is the call that threw.
                  return try {
                        // apply returns GameRepo itself, so gamesForDate runs after cachedDate has
                        // been updated and reads the new date.
                        GameRepo.apply {
                              cachedDate = dateWithGames(LocalDate.now())
                        }.gamesForDate(cachedDate)
                  } catch (e: Exception) {
                        Timber.e(e, "fetchGames")
                        listOf()
                  }
            }
            /**
             * Compares each start with today's local date, not with cachedDate, and returns false
             * for an empty list.
             */
            fun hasGameToday(games: List<Game>): Boolean {
                  games.forEach { game ->
                        if (game.start.toLocalDate() == LocalDate.now()) {
                              return true
                        }
                  }
                  return false
            }
            /**
             * Games that are complete or cancelled are skipped. A game counts as soon once its
             * start minus five minutes is past: a 19:05 start gives 19:00, which is true at 19:01.
             * This holds for every later moment too, so a game that started long ago still counts
             * while it is unfinished.
             */
            fun hasGameSoon(games: List<Game>): Boolean {
                  games.forEach { game ->
                        if (!game.isCompleteOrCancelled()) {
                              val soonTime = game.start.minusMinutes(5)
                              if (soonTime.isBeforeNow()) {
                                    return true
                              }
                        }
                  }
                  return false
            }
      }

      /**
       * The loading view and every row inflate this single layout, which matches getViewTypeCount
       * returning 1.
       */
      @LayoutRes
      private val layoutId = R.layout.view_widget_game_row
      /**
       * Empty until the first onDataSetChanged, then replaced as a whole list on each refresh and
       * never changed in place.
       */
      private var games = listOf<Game>()

      /**
       * These helpers pass a dark and a light resource to ThemeResources and are evaluated again
       * on each call instead of being cached in fields.
       */
      @ColorInt private fun borderColor() = ThemeResources.themedColor(R.color.border_widget_dark, R.color.border_widget_light)
      @ColorInt private fun highlightColor() = ThemeResources.themedColor(R.color.game_status_highlight_dark, R.color.game_status_highlight_light)
      @DrawableRes private fun radioIcon() = ThemeResources.themedDrawable(R.drawable.icon_radio_dark, R.drawable.icon_radio_light)
      @ColorInt private fun recordColor() = ThemeResources.themedColor(R.color.game_record_dark, R.color.game_record_light)
      @ColorInt private fun scoreColor() = ThemeResources.themedColor(R.color.game_score_dark, R.color.game_score_light)
      @ColorInt private fun statusColor() = ThemeResources.themedColor(R.color.game_status_dark, R.color.game_status_light)
      @ColorInt private fun teamColor() = ThemeResources.themedColor(R.color.game_team_dark, R.color.game_team_light)
      @DrawableRes private fun tvIcon() = ThemeResources.themedDrawable(R.drawable.icon_tv_dark, R.drawable.icon_tv_light)

      /**
       * Passing 0 as the drawable clears any left icon an earlier bind set on the bottom status.
       */
      private fun showStatusText(text: CharSequence?, rv: RemoteViews, @ColorInt color: Int) {
            setBottomStatus(text, rv, color, 0)
      }

      /**
       * Null or blank text hides the view. Otherwise the text, color and left icon are all set
       * together, and the top, right and bottom drawables are cleared with 0.
       */
      private fun setBottomStatus(text: CharSequence?, rv: RemoteViews, @ColorInt color: Int, drawableLeft: Int) {
            if (text == null || text.isBlank()) {
                  rv.setViewVisibility(R.id.status_bottom, View.GONE)
            } else {
                  rv.setViewVisibility(R.id.status_bottom, View.VISIBLE)
                  rv.setTextViewText(R.id.status_bottom, text)
                  rv.setTextColor(R.id.status_bottom, color)
                  rv.setTextViewCompoundDrawables(R.id.status_bottom, drawableLeft, 0, 0, 0)
            }
      }

      /**
       * Shows a TV line, or a radio line only when no TV line was set, each controlled by its own
       * Settings flag. Size unit 2 is TypedValue.COMPLEX_UNIT_SP, so the text is 12sp.
       */
      private fun bindBottomStatus(game: Game, @ColorInt color: Int, rv: RemoteViews) {
            // Complete, postponed and cancelled games never show broadcast info.
            if (game.isComplete() || game.isPostponed() || game.isCancelled()) {
                  rv.setViewVisibility(R.id.status_bottom, View.GONE)
                  return
            }

            var hasStatus = false
            val settings = Settings.getInstance()

            if (settings.showTvInGameList && !TextUtils.isEmpty(game.tv)) {
                  hasStatus = true
                  setBottomStatus(game.tv, rv, color, tvIcon())
                  rv.setTextViewTextSize(R.id.status_bottom, 2, 12f)
            }
            if (!hasStatus && settings.showRadioInGameList && !TextUtils.isEmpty(game.radio)) {
                  hasStatus = true
                  setBottomStatus(game.radio, rv, color, radioIcon())
                  rv.setTextViewTextSize(R.id.status_bottom, 2, 12f)
            }

            // Needed because setBottomStatus is not called when neither line applies, so this is
            // the step that hides the view in that case.
            rv.setViewVisibility(R.id.status_bottom, if (hasStatus) View.VISIBLE else View.GONE)
      }

      /**
       * A rank of null or 0 or less adds no suffix. Rank 7 on "Texas" gives "Texas (7)", and the
       * span covers characters 5 to 9, which draws " (7)" at 90% size.
       */
      private fun bindTeam(team: Team, game: Game, rv: RemoteViews, isHomeTeam: Boolean) {
            val ranking = Poll.rankFor(team)
            val ranked = ranking ?: 0
            val rankText = if (ranked > 0) " ($ranked)" else ""

            var teamName = team.nameModified
            // The name is shortened only after the game has started.
            if (teamName == "Washington" && game.hasStarted) {
                  teamName = "Wash."
            }
            Timber.d("updateTeamName: $teamName")
            val spanRanked = SpannableStringBuilder(teamName)
            if (!rankText.isBlank()) {
                  spanRanked.append(rankText)
                  spanRanked.setSpan(RelativeSizeSpan(.90f), spanRanked.length - rankText.length, spanRanked.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            }

            val teamId = if (isHomeTeam) R.id.home_name else R.id.away_name
            rv.setTextColor(teamId, teamColor())
            // The favorite marker goes in the right-hand drawable slot, and 0 clears it for teams
            // that are not favorites.
            rv.setTextViewCompoundDrawables(teamId, 0, 0, if (team.isFavorite()) R.drawable.favorite_list else 0, 0)
            rv.setTextViewText(teamId, spanRanked)

            val logoView = if (isHomeTeam) R.id.home_logo else R.id.away_logo
            // The logo is shown only when the setting is on and logoResource returns a positive
            // id. Otherwise the view is hidden instead of being left with a stale image.
            if (Settings.getInstance().showLogos && team.logoResource(context) > 0) {
                  rv.setImageViewResource(logoView, team.logoResource(context))
                  rv.setViewVisibility(logoView, View.VISIBLE)
            } else {
                  rv.setViewVisibility(logoView, View.GONE)
            }
      }

      /**
       * Live games get an empty right status. For games not on today's date, the date is always
       * included: "TBD" plus the date, a date-time for games still to be played, or the status
       * text plus the date. Games on today's date show only "TBD", the start time or the status
       * text.
       */
      private fun bindStatusRight(game: Game, rv: RemoteViews, context: Context) {
            when {
                  game.isLive() -> rv.setTextViewText(R.id.status_right, "")
                  !game.startDay.isEqual(LocalDate()) -> {
                        when {
                              game.isTimeTBD() -> {
                                    val startDate = DateFormatting.formatDate(game.start, context)
                                    rv.setTextViewText(R.id.status_right, "TBD\n$startDate")
                              }
                              !game.isComplete() && !game.isPostponed() && !game.isCancelled() -> {
                                    rv.setTextViewText(R.id.status_right, DateFormatting.formatDateTime(game.start, context))
                              }
                              else -> {
                                    val startDate = DateFormatting.formatDate(game.start, context)
                                    // statusDisplay is told whether scores are hidden, so its text
                                    // can follow the same rule as the score views.
                                    rv.setTextViewText(R.id.status_right, "${game.statusDisplay(context, GameDisplayHelper.hideScores(game))}\n$startDate")
                              }
                        }
                  }
                  game.isTimeTBD() -> {
                        rv.setTextViewText(R.id.status_right, "TBD")
                  }
                  !game.isComplete() && !game.isPostponed() && !game.isCancelled() -> {
                        rv.setTextViewText(R.id.status_right, DateFormatting.formatTime(game.start, context))
                  }
                  else -> {
                        rv.setTextViewText(R.id.status_right, game.statusDisplay(context, GameDisplayHelper.hideScores(game)))
                  }
            }
      }

      /**
       * Sets colors and clears the field, both status texts and both winner triangles first, so
       * every row starts from the same state whichever branch runs below.
       */
      private fun bindGame(rv: RemoteViews, game: Game) {
            val homeTeam = game.homeTeam
            val awayTeam = game.awayTeam
            rv.setTextColor(R.id.away_score, scoreColor())
            rv.setTextColor(R.id.home_score, scoreColor())
            rv.setTextColor(R.id.status_right, statusColor())
            rv.setTextColor(R.id.status_bottom, statusColor())
            // The borders are colored through setInt with the method name setBackgroundColor. Any
            // failure is logged and the rest of the row is still bound.
            try {
                  rv.setInt(R.id.right_border, "setBackgroundColor", borderColor())
                  rv.setInt(R.id.bottom_border, "setBackgroundColor", borderColor())
            } catch (e: Throwable) {
                  Timber.e(e)
            }
            rv.setViewVisibility(R.id.baseball_field_layout, View.GONE)
            rv.setTextViewText(R.id.status_bottom, "")
            rv.setTextViewText(R.id.status_right, "")
            rv.setViewVisibility(R.id.home_triangle, View.GONE)
            rv.setViewVisibility(R.id.away_triangle, View.GONE)

            // Both teams must be present. Otherwise the names show "--" and the scores are left
            // blank.
            if (homeTeam != null && awayTeam != null) {
                  val homeScore: Int
                  val awayScore: Int
                  // Stays true only when the live branch below shows a delayed ticker or
                  // statusLine1. In every other case bindBottomStatus fills the bottom line with
                  // TV or radio info.
                  var hasStatus = true
                  bindTeam(homeTeam, game, rv, true)
                  bindTeam(awayTeam, game, rv, false)
                  bindStatusRight(game, rv, context)
                  rv.setTextViewTextSize(R.id.status_bottom, 2, 13f)
                  when {
                        game.isLive() -> {
                              rv.setTextViewText(R.id.home_score, if (GameDisplayHelper.hideScores(game)) "" else game.homeScore.toString())
                              rv.setTextViewText(R.id.away_score, if (GameDisplayHelper.hideScores(game)) "" else game.awayScore.toString())
                              rv.setImageViewResource(R.id.field_image, if(AppState.isDarkTheme()) {
                                    R.drawable.baseball_field_dark
                              } else {
                                    R.drawable.baseball_field_light
                              })
                              rv.setTextColor(R.id.field_top_status, statusColor())
                              rv.setTextColor(R.id.field_bottom_status, statusColor())
                              // When a live game has no baseballLive data, bindGame returns here.
                              // The field stays hidden and bindBottomStatus does not run for this
                              // row.
                              val baseball = game.baseballLive ?: return
                              rv.setViewVisibility(R.id.baseball_field_layout, View.VISIBLE)
                              val field = baseball.fieldInfo
                              // The top field line gets fieldInfo.inning and the bottom line gets
                              // fieldInfo.count. Each falls back to an empty string when fieldInfo
                              // is null.
                              val count = field?.inning ?: ""
                              rv.setTextViewText(R.id.field_top_status, count)
                              val status = baseball.fieldInfo?.count ?: ""
                              rv.setTextViewText(R.id.field_bottom_status, status)
                              // Each base marker is visible only when its runner flag is true, so
                              // a null fieldInfo leaves all three hidden.
                              rv.setViewVisibility(R.id.base_1, if (baseball.fieldInfo?.runnerOnFirst == true) View.VISIBLE else View.GONE)
                              rv.setViewVisibility(R.id.base_2, if (baseball.fieldInfo?.runnerOnSecond == true) View.VISIBLE else View.GONE)
                              rv.setViewVisibility(R.id.base_3, if (baseball.fieldInfo?.runnerOnThird == true) View.VISIBLE else View.GONE)

                              when {
                                    // A delayed game shows its ticker in the highlight color. This
                                    // takes priority over statusLine1.
                                    game.isDelayed() -> showStatusText(baseball.ticker, rv, highlightColor())
                                    !baseball.statusLine1.isNullOrBlank() -> showStatusText(baseball.statusLine1, rv, statusColor())
                                    else -> hasStatus = false
                              }
                        }
                        // Finished games with visible scores mark the winner: 5 to 3 shows the
                        // home triangle. A tie shows neither triangle.
                        game.isComplete() && !GameDisplayHelper.hideScores(game) -> {
                              homeScore = game.homeScore
                              awayScore = game.awayScore
                              rv.setTextViewText(R.id.home_score, homeScore.toString())
                              rv.setTextViewText(R.id.away_score, awayScore.toString())
                              when {
                                    homeScore > awayScore -> rv.setViewVisibility(R.id.home_triangle, View.VISIBLE)
                                    homeScore < awayScore -> rv.setViewVisibility(R.id.away_triangle, View.VISIBLE)
                              }
                              hasStatus = false
                        }
                        else -> {
                              rv.setTextViewText(R.id.home_score, "")
                              rv.setTextViewText(R.id.away_score, "")
                              hasStatus = false
                        }
                  }
                  if (!hasStatus) {
                        // The bottom line uses the record color rather than the color used for
                        // live status text.
                        bindBottomStatus(game, recordColor(), rv)
                  }
            } else {
                  rv.setTextViewText(R.id.away_name, "--")
                  rv.setTextViewText(R.id.home_name, "--")
                  rv.setTextViewText(R.id.away_score, "")
                  rv.setTextViewText(R.id.home_score, "")
            }
      }

      // RemoteViewsService.RemoteViewsFactory

      override fun getCount(): Int {
            return games.size
      }

      override fun getItemId(position: Int): Long {
            // The game id serves as the row id, which is what hasStableIds promises.
            return games[position].id.toLong()
      }

      override fun getLoadingView(): RemoteViews? {
            // An unbound copy of the row layout, shown while getViewAt is still producing rows.
            return RemoteViews(SportsApp.instance().packageName, layoutId)
      }

      override fun getViewAt(position: Int): RemoteViews {
            Timber.d("getViewAt($position): ${AppState.isDarkTheme()}")
            val rv = RemoteViews(SportsApp.instance().packageName, layoutId)

            // A position past the end of the list returns an unbound row instead of indexing out
            // of range.
            if (position > games.size - 1) {
                  return rv
            }

            val game = games[position]
            bindGame(rv, game)

            // Fill-in intent carrying the game id for the row's click
            val intent = Intent()
            val bundle = Bundle()
            bundle.putInt("gid", game.id)
            intent.putExtras(bundle)
            // The host merges this fill-in intent with the widget's pending intent template, so
            // the click carries the game id under the key "gid".
            rv.setOnClickFillInIntent(R.id.container, intent)

            return rv
      }

      override fun getViewTypeCount(): Int {
            return 1
      }

      /**
       * True because each row's id comes from its game id, not from its position in the list.
       */
      override fun hasStableIds(): Boolean {
            return true
      }

      override fun onCreate() {
            Timber.d("onCreate, isDatabaseLoaded? ${AppState.isDatabaseLoaded()}")
            // When the database is loaded, the data is loaded right away on the calling thread.
            if (AppState.isDatabaseLoaded()) {
                  onDataSetChanged()
            } else {
                  // Otherwise initialization and the first load run on the Default dispatcher. If
                  // either throws, only a warning is logged and games stays empty until the next
                  // onDataSetChanged.
                  CoroutineScope(Dispatchers.Default).launch {
                        try {
                              cachedTime = DateTime.now()
                              Initialization.initialize(true)
                              onDataSetChanged()
                        } catch (e: Throwable) {
                              Timber.w("onCreate initialization failed: $e")
                        }
                  }
            }
      }

      override fun onDataSetChanged() {
            Timber.d("onDataSetChanged ${games.size}")
            val fetchedGames = fetchGames()
            // false sorts before true, so unfinished games come first. Within that, live games
            // lead, then games that are not postponed, then games that are not cancelled, then
            // games with a favorite team, then games with a known time, then earlier starts, with
            // id breaking ties. For example, a live game, an upcoming favorite game and a finished
            // game sort in that order.
            val comparator = compareBy<Game> { it.isCompleteOrCancelled() }
                    .thenByDescending { it.isLive() }
                    .thenBy { it.isPostponed() }
                    .thenBy { it.isCancelled() }
                    .thenByDescending { it.homeTeam?.isFavorite() == true || it.awayTeam?.isFavorite() == true }
                    .thenBy { it.isTimeTBD() }
                    .thenBy { it.start }
                    .thenBy { it.id }

            // The list is assigned in one step, so readers see either the old sorted list or the
            // new one.
            games = fetchedGames.sortedWith(comparator)
      }

      override fun onDestroy() {
            // There isn't really anything to clean up in here.
      }
}
