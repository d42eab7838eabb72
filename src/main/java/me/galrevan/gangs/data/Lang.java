/*
 * Holds every player-facing text of the gangs plugin as public static strings, so any class can
 * read one as Lang.field without holding an instance. A Lang is built with the plugin object. Its
 * load method pulls the language FileConfiguration from that plugin and assigns each field from a
 * key under ranks, time or messages. When a key is absent, the field gets a built-in English
 * default instead. Until load has run the fields stay null, and each later call to load overwrites
 * them, so a reload takes effect by calling load again.
 */
package me.galrevan.gangs.data;

import java.util.List;

import me.galrevan.gangs.GangsPlugin;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * The instance only carries the plugin reference into load. All text it produces lands in static
 * fields shared by every Lang instance, so if two instances load different configs, the last load
 * wins for every field.
 */
public class Lang {
	
	/**
	 * Source of the language configuration, set once by the constructor; load asks it for the
	 * config on every call instead of keeping one from construction.
	 */
	private GangsPlugin main;
	/**
	 * Set by load to the config it reads from. Nothing else in this class reads it after load
	 * returns.
	 */
	private FileConfiguration langConfig;
	
	/**
	 * Display names for ranks 1 to 5, read from ranks.1 to ranks.5 with defaults running from Noob
	 * up to Leader. getRankName is the numeric lookup over exactly these five, so a sixth rank
	 * field would also need a case there.
	 */
	public static String rank1;
	public static String rank2;
	public static String rank3;
	public static String rank4;
	public static String rank5;
	
	/**
	 * Unit suffixes for seconds, minutes, hours and days, plus the word for no elapsed time, from
	 * the time section; their defaults are s, m, h, d and now.
	 */
	public static String timeSec;
	public static String timeMin;
	public static String timeHour;
	public static String timeDay;
	public static String timeNow;
	
	/**
	 * Loaded from messages.prefix with an empty default, so a config without the key leaves an
	 * empty string here rather than null.
	 */
	public static String prefix;
	/**
	 * Defaults to Server when messages.consoleName is absent.
	 */
	public static String consoleName;
	/**
	 * The default is a template carrying $gang, $rank, $player and $msg tokens. load stores it
	 * exactly as configured and performs no token replacement, so whoever formats a chat line must
	 * fill those tokens in.
	 */
	public static String gangChatFormat;

	//usages
	public static String usageGang;
	
	/**
	 * Usage lines for single gang subcommands. As with every messages entry, the config key
	 * repeats the field name (usageCreate reads messages.usageCreate), so adding a field means
	 * adding a matching getString line in load with that same name as its key.
	 */
	public static String usageCreate;
	public static String usageInvite;
	public static String usageKick;
	public static String usagePromote;
	public static String usageDemote;
	public static String usageInfo;
	public static String usageDeposit;
	public static String usageWithdraw;
	public static String usageJoin;
	
	/**
	 * Usage lines for the fight command and two of its subcommands; the challenge default names
	 * three arguments in order: players, money and gang.
	 */
	public static String usageFight;
	public static String usageFightAccept;
	public static String usageFightChallenge;
	
	/**
	 * Admin usage line; its default lists the disband, reload and spy subcommands.
	 */
	public static String usageAdmin;
	
	//errors
	public static String msgNoAccess;
	/**
	 * General error texts not tied to one subcommand; msgInvalidPlayer and msgInGameOnly carry no
	 * tokens in their defaults.
	 */
	public static String msgAlreadyInGang;
	public static String msgInvalidPlayer;
	public static String msgNotInGang;
	public static String msgInGameOnly;
	
	//gang create
	public static String msgCreateNotEnoughCash;
	/**
	 * The default embeds $min-$max, two tokens joined by a literal hyphen, so any replacement must
	 * handle both tokens inside the same word.
	 */
	public static String msgCreateTooShortLongName;
	/**
	 * Although grouped with creation and its default speaks of creating a gang, the key is plain
	 * messages.msgError without a Create part.
	 */
	public static String msgError;
	public static String msgCreateSpecialChars;
	public static String msgCreateSpaces;
	public static String msgCreateAlreadyExists;
	public static String msgCreateCreated;
	/**
	 * Judged by their default wording, msgCreateCreated speaks to the creator, while the Broadcast
	 * form names both $gang and $player for other readers.
	 */
	public static String msgCreateCreatedBroadcast;
	
	//gang disband
	public static String msgDisbandNoAccess;
	/**
	 * Disband texts; the leader-only wording and the during-fight refusal are separate entries, so
	 * each condition can be worded independently.
	 */
	public static String msgDisbandCannotDisbandDuringFight;
	public static String msgDisbandDisbanded;
	public static String msgDisbandDisbandedBroadcast;
	
	//gang invite
	public static String msgInviteNoAccess;
	/**
	 * Invitation texts follow a pattern visible in their defaults: the plain form addresses the
	 * acting player, the By form addresses the player acted upon, and the Broadcast form names
	 * both sides in the third person.
	 */
	public static String msgInviteInvited;
	public static String msgInviteInvitedBy;
	public static String msgInviteNotOnline;
	/**
	 * AlreadyInvited and AlreadyInGang both default to texts naming the target as $player, unlike
	 * NotOnline, which has no token.
	 */
	public static String msgInviteAlreadyInvited;
	public static String msgInviteAlreadyInGang;
	public static String msgInviteRejected;
	public static String msgInviteRejectedBy;
	public static String msgInviteAccepted;
	public static String msgInviteAcceptedBy;
	public static String msgInviteAcceptedBroadcast;
	public static String msgInviteNotInvited;
	/**
	 * The Cancel entries cover withdrawing an invitation: NotInvited and NotOnline refuse it,
	 * while Cancelled and CancelledBy report it to each side.
	 */
	public static String msgInviteCancelNotInvited;
	public static String msgInviteCancelNotOnline;
	public static String msgInviteCancelled;
	public static String msgInviteCancelledBy;
	public static String msgInviteInvalidGang;
	/**
	 * Two different full-gang texts: msgInviteFull speaks to the inviter, and msgInviteAcceptFull
	 * to the player trying to accept.
	 */
	public static String msgInviteFull;
	public static String msgInviteAcceptFull;
	
	//gang kick
	public static String msgKickNoAccess;
	/**
	 * Kick texts; msgKickKickedInGang is the only one here whose default uses both $player and
	 * $byplayer, so two names must be substituted into it.
	 */
	public static String msgKickYourself;
	public static String msgKickKicked;
	public static String msgKickKickedBy;
	public static String msgKickKickedBroadcast;
	public static String msgKickKickedInGang;
	public static String msgKickNotInGang;
	/**
	 * Refusal text for kicking while a fight is on; leave, disband and admin disband have their
	 * own during-fight variants.
	 */
	public static String msgKickCannotKickDuringFight;
	
	//gang home
	public static String msgHomeCreated;
	/**
	 * Home creation and lookup texts; msgHomeCreated, msgHomeCannotCreate and msgHomeInvalid
	 * expect a $home token, while msgHomeDeleted has none.
	 */
	public static String msgHomeCannotCreate;
	public static String msgHomeDeleted;
	public static String msgHomeInvalid;
	public static String msgHomeUnsafe;
	/**
	 * The unsafe-location check has two texts: msgHomeUnsafe cancels a teleport, while
	 * msgHomeUnsafeSetHome refuses to set a home.
	 */
	public static String msgHomeUnsafeSetHome;
	public static String msgHomeAlreadyExists;
	public static String msgHomeSetHomeBannedWorld;

	/**
	 * Default carries $current and $max, the present home count and the allowed limit.
	 */
	public static String msgHomeLimit;	
	
	/**
	 * Four separate no-access texts, one for general home use and one each for setting, deleting
	 * and listing homes, so each permission can be worded on its own.
	 */
	public static String msgHomeNoAccess;
	public static String msgHomeSetHomeNoAccess;
	public static String msgHomeDelHomeNoAccess;
	public static String msgHomeHomesNoAccess;
	
	/**
	 * msgHomes is a header taking $gang; msgHomesNoHomes has no token.
	 */
	public static String msgHomes;
	public static String msgHomesNoHomes;
	
	//gang chat
	public static String msgGangChatOn;
	/**
	 * Toggle confirmations for gang chat; neither default takes a token.
	 */
	public static String msgGangChatOff;
	
	//gang leave
	public static String msgLeaveCannotLeave;
	/**
	 * Leave refusals differ by reason in their defaults: last remaining member, current leader, or
	 * a fight in progress.
	 */
	public static String msgLeaveLeader;
	public static String msgLeaveCannotLeaveDuringFight;
	public static String msgLeaveLeft;
	public static String msgLeaveLeftBroadcast;
	
	//gang promote
	public static String msgPromoteHighest;
	/**
	 * Promotion texts use $rank for the new rank name, such as one returned by getRankName, and
	 * $byplayer for the promoter.
	 */
	public static String msgPromotePromotedInGang;
	public static String msgPromotePromotedBy;
	/**
	 * Its default tells a leader they have been demoted from leader, unlike the other promotion
	 * texts, which speak of the promoted player.
	 */
	public static String msgPromoteDemotedLeader;
	public static String msgPromoteOffline;
	public static String msgPromoteNotInGang;
	public static String msgPromoteNoAccess;
	
	//gang demote
	public static String msgDemoteLowest;
	/**
	 * Demotion texts mirror the promotion set; msgDemoteDemotedInGang has no closing full stop in
	 * its default, unlike msgDemoteDemotedBy.
	 */
	public static String msgDemoteDemotedInGang;
	public static String msgDemoteDemotedBy;
	public static String msgDemoteLeader;
	public static String msgDemoteOffline;
	public static String msgDemoteNotInGang;
	public static String msgDemoteNoAccess;
	
	//gang info
	public static String msgInfoInvalidGang;
	
	/**
	 * Profile lines shown for gang info. Their defaults carry ampersand colour codes such as &7
	 * and &b, which load stores untranslated.
	 */
	public static String msgInfoProfile;
	public static String msgInfoDate;
	public static String msgInfoLevel;
	
	/**
	 * msgInfoKd expects $kills, $deaths and $kdr, and msgInfoFights expects $won, $lost and $wlr;
	 * the ratios arrive as text already formatted by the caller.
	 */
	public static String msgInfoKd;
	public static String msgInfoFights;
	public static String msgInfoLeader;
	public static String msgInfoMembers;
	/**
	 * Leader, member and bank lines complete the profile; msgInfoMembers takes its whole member
	 * list through the one $members token.
	 */
	public static String msgInfoBank;
	
	//gang list
	public static String msgListGang;
	/**
	 * msgListGang is a header, msgListNoGangs replaces the list, and msgListGangFormat is a
	 * per-gang line taking $name, $leader, $level and $members.
	 */
	public static String msgListNoGangs;
	public static String msgListGangFormat;
	
	//gang deposit
	public static String msgDepositInvalid;
	/**
	 * Deposit texts; msgDepositDeposited speaks to the depositor, and msgDepositDepositedInGang
	 * names the depositor as $player.
	 */
	public static String msgDepositNotEnough;
	public static String msgDepositDeposited;
	public static String msgDepositDepositedInGang;
	
	//gang withdraw
	public static String msgWithdrawInvalid;
	/**
	 * Withdrawal texts, including its own no-access entry, which has no deposit counterpart.
	 */
	public static String msgWithdrawTooMuch;
	public static String msgWithdrawWithdrawn;
	public static String msgWithdrawWithdrawnInGang;
	public static String msgWithdrawNoAccess;
	
	//gang fight
	//challenging other gang
	public static String msgFightNoAccess;
	/**
	 * Challenge-stage fight texts. msgFightAskedByGang covers the case where the other gang has
	 * already challenged, and its default includes an accept command built from $gang.
	 */
	public static String msgFightAskedByGang;
	public static String msgFightAlreadyAsked;
	
	/**
	 * msgFightInvalidAmount is for unreadable numbers, while InvalidMembers and InvalidMoney take
	 * $min and $max for out-of-range ones.
	 */
	public static String msgFightInvalidAmount;	
	public static String msgFightInvalidMembers;
	public static String msgFightInvalidMoney;
	public static String msgFightNotEnoughMembers;
	public static String msgFightNotEnoughMoney;
	/**
	 * Enemy-side shortfall texts, kept apart from the own-gang ones above so each side can be
	 * worded separately.
	 */
	public static String msgFightNotEnoughEnemyMembers;
	public static String msgFightNotEnoughEnemyMoney;
	/**
	 * Three views of one challenge: msgFightAsked goes to the challenger, msgFightAskedInGang to
	 * their gang with $members and $money, and msgFightAskedByInGang to the challenged gang.
	 */
	public static String msgFightAsked;
	public static String msgFightAskedInGang;
	public static String msgFightAskedByInGang;
	
	//accepting other gang's challenge / players joining the fight arena
	public static String msgFightInvalidGang;
	/**
	 * Acceptance and joining texts, covering a missing challenge, no current fight, a fight
	 * already begun, busy gangs and self-challenge.
	 */
	public static String msgFightNotAsked;
	public static String msgFightNotFighting;
	public static String msgFightCannotJoin;
	public static String msgFightAlreadyFighting;
	public static String msgFightEnemyAlreadyFighting;
	public static String msgFightCannotFightOwnGang;
	/**
	 * Its default points the player to fight leave as the way out of the fight.
	 */
	public static String msgFightCannotUseCommand;
	
	//starting the fight
	public static String msgFightWillBegin;
	/**
	 * Start-stage texts. msgFightWillBegin carries $gang, $arena, $time and $members, while
	 * msgFightBegins and msgFightBeginsInArena announce the start itself.
	 */
	public static String msgFightBegins;
	public static String msgFightBeginsInArena;
	/**
	 * Cancellation texts, one for a gang with too few members and one for a gang unable to pay,
	 * plus one for no free arena.
	 */
	public static String msgFightCannotBeginMembers;
	public static String msgFightCannotBeginMoney;
	public static String msgFightNoEmptyArena;
	/**
	 * Per-player arena updates; Joined and Died both report a running $amount of players for
	 * $gang.
	 */
	public static String msgFightPlayerJoined;
	public static String msgFightPlayerLeft;
	public static String msgFightCannotMove;
	public static String msgFightCannotLeaveArena;
	/**
	 * Its default uses $gang1 and $gang2 rather than $gang, because it names both sides.
	 */
	public static String msgFightStartedBroadcast;
	public static String msgFightPlayerDied;
	/**
	 * Refusal for a command that needs the player inside the arena.
	 */
	public static String msgFightNotInArena;
	
	//ending the fight
	public static String msgFightWonInGang;
	/**
	 * Result texts: the winning gang sees $money added, the broadcast takes $winner and $loser,
	 * and the losing gang sees only $gang.
	 */
	public static String msgFightWonBroadcast;
	public static String msgFightLostInGang;
	
	//gang friendlyfire
	public static String msgFriendlyFireNoAccess;
	/**
	 * Friendly fire toggle texts: the On and Off forms address the player who switched it, and the
	 * InGang forms name them as $player.
	 */
	public static String msgFriendlyFireOn;
	public static String msgFriendlyFireOff;
	public static String msgFriendlyFireOnInGang;
	public static String msgFriendlyFireOffInGang;
	/**
	 * Used when the setting is not allowed to change at all, as opposed to
	 * msgFriendlyFireNoAccess, which concerns a player's rights.
	 */
	public static String msgFriendlyFireCannotChange;
	
	//gang levelup
	public static String msgLevelUpNoAccess;
	/**
	 * Level-up texts; $amount is the missing price and $level is the new level, with separate
	 * entries for a blocked level-up and for the maximum level.
	 */
	public static String msgLevelUpNotEnoughMoney;
	public static String msgLevelUpSuccessInGang;
	public static String msgLevelUpSuccessBroadcast;
	public static String msgLevelUpCannotLevelUp;
	public static String msgLevelUpMaxLvl;
	
	//gang top fights
	public static String msgTopFights;
	/**
	 * Ranking texts: the headers are fixed banners, and each result line takes $place plus either
	 * won, lost and wlr or kills, deaths and kdr.
	 */
	public static String msgTopFightsResult;
	
	//gang top kdr
	public static String msgTopKdr;
	public static String msgTopKdrResult;
	
	//gang modules disabled
	public static String msgModuleHomesDisabled;
	/**
	 * One disabled-module text each for homes, fights, gang chat and the gang bank.
	 */
	public static String msgModuleFightsDisabled;
	public static String msgModuleGangChatDisabled;
	public static String msgModuleGangBankDisabled;
	
	//gangs admin
	public static String msgAdminDisbandNoAccess;
	/**
	 * Admin disband texts; the broadcast names the admin as $player, and an invalid gang name and
	 * a running fight each have their own text.
	 */
	public static String msgAdminDisbandDisbanded;
	public static String msgAdminDisbandDisbandedBroadcast;
	public static String msgAdminDisbandInvalidGang;
	public static String msgAdminDisbandCannotDisbandDuringFight;
	
	public static String msgAdminGangChatSpyNoAccess;
	/**
	 * Spy toggle texts: On and Off go to the admin with the target as $player, and OnBy and OffBy
	 * go to the target with the admin as $player.
	 */
	public static String msgAdminGangChatSpyOn;
	public static String msgAdminGangChatSpyOff;
	public static String msgAdminGangChatSpyOnBy;
	public static String msgAdminGangChatSpyOffBy;
	
	public static String msgAdminReloadNoAccess;
	/**
	 * msgAdminReloadReloaded has no token. Since load overwrites every field, this text is itself
	 * replaced by whatever the new config holds.
	 */
	public static String msgAdminReloadReloaded;

	/**
	 * Generic admin no-access text, separate from the per-subcommand ones above, although all four
	 * share the same default wording.
	 */
	public static String msgAdminNoAccess;
	
	//help message
	public static String msgHelp;
	
	/**
	 * Fields declared after msgHelp but loaded just before it, using the same rule of key equal to
	 * field name.
	 */
	public static String msgCreateBannedName;
	public static String msgLevelUpNotEnoughPrivateMoney;
	public static String msgFightNotEnoughPrivateMoney;
	/**
	 * msgFightPrivateMoneyPaid confirms a personal payment, while msgFightNotEnoughPrivateMoney
	 * refuses one, unlike the gang-account shortfall texts.
	 */
	public static String msgFightPrivateMoneyPaid;
	/**
	 * End-of-time texts: msgFightEnded goes to the fighters, the broadcast names $gang1 and
	 * $gang2, and msgFightEndedMoney reports $money.
	 */
	public static String msgFightEnded;
	public static String msgFightEndedBroadcast;
	public static String msgFightEndedMoney;
	/**
	 * Its default suggests specifying a UUID instead of a name.
	 */
	public static String msgInvalidPlayerName;
	/**
	 * Takes $time, the delay before players are moved out of the arena.
	 */
	public static String msgFightEndTeleport;
	
	/**
	 * Only stores the plugin. No text is read here, so the static fields remain null until load is
	 * called on some instance.
	 */
	public Lang(GangsPlugin main) {
		this.main = main;
	}
	
	/**
	 * Assigns the static fields one by one from the config. Each getString with a default returns
	 * that default when the path is absent, so even an empty language file leaves these fields
	 * non-null; msgHelp instead becomes an empty string when its list is absent.
	 */
	public void load() {
		// Uses whatever config the plugin returns at the moment of this call, so calling load
		// again picks up the current configuration object.
		langConfig = main.getLangConfig();
		
		// Rank keys are the numbers 1 to 5 beneath the ranks section, for example ranks.3 for
		// rank3, which falls back to Officer.
		rank1 = langConfig.getString("ranks.1", "Noob");
		rank2 = langConfig.getString("ranks.2", "Rookie");
		rank3 = langConfig.getString("ranks.3", "Officer");
		rank4 = langConfig.getString("ranks.4", "Veteran");
		rank5 = langConfig.getString("ranks.5", "Leader");
		
		// Time suffixes come from the time section rather than messages, so a language file must
		// place them there for them to be found.
		timeSec = langConfig.getString("time.seconds", "s");
		timeMin = langConfig.getString("time.minutes", "m");
		timeHour = langConfig.getString("time.hours", "h");
		timeDay = langConfig.getString("time.days", "d");
		timeNow = langConfig.getString("time.now", "now");
		
		// From here on every key sits under messages; prefix falls back to the empty string,
		// unlike every other messages entry.
		prefix = langConfig.getString("messages.prefix", "");
		consoleName = langConfig.getString("messages.consoleName", "Server");
		gangChatFormat = langConfig.getString("messages.gangChatFormat", "[$gang] $rank $player: $msg");	
		
		// The default lists the gang subcommands in alphabetical order; load does not check this
		// text against the commands themselves.
		usageGang = langConfig.getString("messages.usageGang", "Correct usage: /gang create|delhome|demote|deposit|disband|friendlyfire|help|home|info|invite|join|kick|leave|levelup|list|listhomes|promote|sethome|top|withdraw");
		
		usageCreate = langConfig.getString("messages.usageCreate", "Correct usage: /gang create <name>");
		usageInvite = langConfig.getString("messages.usageInvite", "Correct usage: /gang invite|uninvite <player>");
		usageKick = langConfig.getString("messages.usageKick", "Correct usage: /gang kick <player>");
		usagePromote = langConfig.getString("messages.usagePromote", "Correct usage: /gang promote <player>");			
		usageDemote = langConfig.getString("messages.usageDemote", "Correct usage: /gang demote <player>");
		usageInfo = langConfig.getString("messages.usageInfo", "Correct usage: /gang info <gang>");
		usageDeposit = langConfig.getString("messages.usageDeposit", "Correct usage: /gang deposit <amount>");
		usageWithdraw = langConfig.getString("messages.usageWithdraw", "Correct usage: /gang withdraw <amount>");
		usageJoin = langConfig.getString("messages.usageJoin", "Correct usage: /gang join <gang>");
		
		usageFight = langConfig.getString("messages.usageFight", "Correct usage: /fight accept|challenge|join|leave");
		usageFightAccept = langConfig.getString("messages.usageFightAccept", "Correct usage: /fight accept <gang>");
		usageFightChallenge = langConfig.getString("messages.usageFightChallenge", "Correct usage: /fight challenge <players> <money> <gang>");
		
		usageAdmin = langConfig.getString("messages.usageAdmin", "Correct usage: /gangadmin disband|reload|spy");
		
		// General errors are loaded before the per-command groups; the order of assignments has no
		// effect because each line is independent.
		msgNoAccess = langConfig.getString("messages.msgNoAccess", "You don't have access to that command.");
		msgAlreadyInGang = langConfig.getString("messages.msgAlreadyInGang", "You are already in a gang.");
		msgInvalidPlayer = langConfig.getString("messages.msgInvalidPlayer", "Invalid player specified.");
		msgNotInGang = langConfig.getString("messages.msgNotInGang", "You have to be in a gang to use that command.");
		msgInGameOnly = langConfig.getString("messages.msgInGameOnly", "This command can be used only in game.");
		
		// Creation texts; the defaults for the money and name-length checks carry tokens that must
		// be replaced before sending.
		msgCreateNotEnoughCash = langConfig.getString("messages.msgCreateNotEnoughCash", "You need $amount$ to create a gang.");
		msgCreateTooShortLongName = langConfig.getString("messages.msgCreateTooShortLongName", "Specified name is too short/long, it should contain $min-$max characters.");
		msgError = langConfig.getString("messages.msgError", "Error occured, couldn't create the gang!");
		msgCreateSpecialChars = langConfig.getString("messages.msgCreateSpecialChars", "Specified name contains banned characters!");
		msgCreateSpaces = langConfig.getString("messages.msgCreateSpaces", "Gang's name cannot contain spaces!");
		msgCreateAlreadyExists = langConfig.getString("messages.msgCreateAlreadyExists", "There is already a gang with that name!");
		msgCreateCreated = langConfig.getString("messages.msgCreateCreated", "You successfully created $gang.");
		msgCreateCreatedBroadcast = langConfig.getString("messages.msgCreateCreatedBroadcast", "Gang $gang has been created by $player");
		
		msgDisbandNoAccess = langConfig.getString("messages.msgDisbandNoAccess", "Only gang's leader can disband it.");
		msgDisbandCannotDisbandDuringFight = langConfig.getString("messages.msgDisbandCannotDisbandDuringFight", "You can't disband the gang during the fight.");
		msgDisbandDisbanded = langConfig.getString("messages.msgDisbandDisbanded", "You successfully disbanded your gang.");
		msgDisbandDisbandedBroadcast = langConfig.getString("messages.msgDisbandDisbandedBroadcast", "Gang $gang has been disbanded by $player");   
		
		msgInviteNoAccess = langConfig.getString("messages.msgInviteNoAccess", "You don't have access to players invitations.");
		msgInviteInvited = langConfig.getString("messages.msgInviteInvited", "$player has been invited to your gang.");
		msgInviteInvitedBy = langConfig.getString("messages.msgInviteInvitedBy", "You have been invited to $gang by $player.");
		msgInviteNotOnline = langConfig.getString("messages.msgInviteNotOnline", "You can't invite offline players.");
		msgInviteAlreadyInvited = langConfig.getString("messages.msgInviteAlreadyInvited", "$player is already invited to your gang.");
		msgInviteAlreadyInGang = langConfig.getString("messages.msgInviteAlreadyInGang", "$player is already in a gang.");
		msgInviteRejected = langConfig.getString("messages.msgInviteRejected", "You rejected invitation to $gang.");
		msgInviteRejectedBy = langConfig.getString("messages.msgInviteRejectedBy", "$player rejected invitation to your gang.");
		msgInviteAccepted = langConfig.getString("messages.msgInviteAccepted", "You accepted invitation to $gang.");
		msgInviteAcceptedBy = langConfig.getString("messages.msgInviteAcceptedBy", "$player accepted invitation to your gang.");
		msgInviteAcceptedBroadcast = langConfig.getString("messages.msgInviteAcceptedBroadcast", "$player joined $gang");
		// The key for msgInviteNotInvited follows the same naming rule even though the assignment
		// lacks a space before the equals sign.
		msgInviteNotInvited= langConfig.getString("messages.msgInviteNotInvited", "You aren't invited to this gang.");
		msgInviteCancelNotOnline = langConfig.getString("messages.msgInviteCancelNotOnline", "You can't uninvite offline players.");
		msgInviteCancelNotInvited = langConfig.getString("messages.msgInviteCancelNotInvited", "$player isn't invited to your gang.");
		msgInviteCancelled = langConfig.getString("messages.msgInviteCancelled", "You cancelled $player's invitation.");
		msgInviteCancelledBy = langConfig.getString("messages.msgInviteCancelledBy", "Your invitation to $gang has been cancelled by $player.");
		msgInviteInvalidGang = langConfig.getString("messages.msgInviteInvalidGang", "Invalid gang name specified.");
		msgInviteFull = langConfig.getString("messages.msgInviteFull", "You can't invite any more players as your gang is full.");
		msgInviteAcceptFull = langConfig.getString("messages.msgInviteAcceptFull", "This gang reached it's maximal size of members.");
		
		msgKickNoAccess = langConfig.getString("messages.msgKickNoAccess", "You don't have access to kicking players!");
		msgKickYourself = langConfig.getString("messages.msgKickYourself", "You can't kick yourself!");
		msgKickKicked = langConfig.getString("messages.msgKickKicked", "You kicked $player from your gang.");
		msgKickKickedBy = langConfig.getString("messages.msgKickKickedBy", "You have been kicked from $gang by $player.");
		msgKickKickedBroadcast = langConfig.getString("messages.msgKickKickedBroadcast", "$player has been kicked out from $gang"); 
		msgKickKickedInGang = langConfig.getString("messages.msgKickKickedInGang", "$player has been kicked out of your gang by $byplayer");
		msgKickNotInGang = langConfig.getString("messages.msgKickNotInGang", "$player isn't part of your gang.");
		msgKickCannotKickDuringFight = langConfig.getString("messages.msgKickCannotKickDuringFight", "You can't kick a player during a fight.");
		
		msgHomeCreated = langConfig.getString("messages.msgHomeCreated", "Home $home has been created!");
		msgHomeCannotCreate = langConfig.getString("messages.msgHomeCannotCreate", "Home $home couldn't be created, maybe there is already one with that name?");
		msgHomeDeleted = langConfig.getString("messages.msgHomeDeleted", "Home deleted!");
		msgHomeInvalid = langConfig.getString("messages.msgHomeInvalid", "Home $home doesn't exist.");
		msgHomeUnsafe = langConfig.getString("messages.msgHomeUnsafe", "Home's location is unsafe, teleportation cancelled.");
		msgHomeUnsafeSetHome = langConfig.getString("messages.msgHomeUnsafeSetHome", "Home can be set only in a safe location.");
		msgHomeAlreadyExists = langConfig.getString("messages.msgHomeAlreadyExists", "Home with that name already exists.");
		msgHomeSetHomeBannedWorld =  langConfig.getString("messages.msgHomeSetHomeBannedWorld", "You can't create home in this world.");
		
		msgHomeLimit = langConfig.getString("messages.msgHomeLimit", "Homes limit reached. Current amount: $current, limit: $max");
		
		msgHomeNoAccess = langConfig.getString("messages.msgHomeNoAccess", "You don't have access to gang's homes.");
		msgHomeSetHomeNoAccess = langConfig.getString("messages.msgHomeSetHomeNoAccess", "You don't have access to setting gang's homes.");
		msgHomeDelHomeNoAccess = langConfig.getString("messages.msgHomeDelHomeNoAccess", "You don't have access to deleting gang's homes.");
		msgHomeHomesNoAccess = langConfig.getString("messages.msgHomeHomesNoAccess", "You don't have access to list of gang's homes.");
		
		msgHomes = langConfig.getString("messages.msgHomes", "$gang gang's homes:");
		msgHomesNoHomes = langConfig.getString("messages.msgHomesNoHomes", "Your gang doesn't have any homes.");
		
		msgGangChatOn = langConfig.getString("messages.msgGangChatOn", "Chatting on gang chat from now.");
		msgGangChatOff = langConfig.getString("messages.msgGangChatOff", "Chatting on main chat from now.");
		
		// Leave texts are assigned in the same order as their declarations; any new leave field
		// needs its own line here to be set.
		msgLeaveCannotLeave = langConfig.getString("messages.msgLeaveCannotLeave", "You are the last person in the gang, you have to disband it to leave it.");
		msgLeaveLeader = langConfig.getString("messages.msgLeaveLeader", "You have to promote somebody to leader in order to leave it. /gang promote <player>");
		msgLeaveCannotLeaveDuringFight = langConfig.getString("messages.msgLeaveCannotLeaveDuringFight", "You can't leave the gang during a fight.");
		msgLeaveLeft = langConfig.getString("messages.msgLeaveLeft", "You left $gang!");
		msgLeaveLeftBroadcast = langConfig.getString("messages.msgLeaveLeftBroadcast", "$player has left $gang");
		
		msgPromoteHighest = langConfig.getString("messages.msgPromoteHighest", "You can't promote this player any more.");
		msgPromotePromotedInGang = langConfig.getString("messages.msgPromotePromotedInGang", "$player has been promoted to $rank by $byplayer.");
		msgPromotePromotedBy = langConfig.getString("messages.msgPromotePromotedBy", "You have been promoted to $rank by $byplayer.");
		msgPromoteDemotedLeader = langConfig.getString("messages.msgPromoteDemotedLeader", "You have been demoted from leader.");
		msgPromoteOffline = langConfig.getString("messages.msgPromoteOffline", "You can't promote offline players.");
		msgPromoteNotInGang = langConfig.getString("messages.msgPromoteNotInGang", "$player isn't part of your gang.");
		msgPromoteNoAccess = langConfig.getString("messages.msgPromoteNoAccess", "You don't have access to players promotions.");
		
		msgDemoteLowest = langConfig.getString("messages.msgDemoteLowest", "You can't demote this player any more.");
		msgDemoteDemotedInGang = langConfig.getString("messages.msgDemoteDemotedInGang", "$player has been demoted to $rank by $byplayer");
		msgDemoteDemotedBy = langConfig.getString("messages.msgDemoteDemotedBy", "You have been demoted to $rank by $byplayer.");
		msgDemoteLeader = langConfig.getString("messages.msgDemoteLeader", "You can't demote the leader, try promoting members with lower ranks to leader.");
		msgDemoteOffline = langConfig.getString("messages.msgDemoteOffline", "You can't demote offline players.");
		msgDemoteNotInGang = langConfig.getString("messages.msgDemoteNotInGang", "$player isn't part of your gang.");
		msgDemoteNoAccess = langConfig.getString("messages.msgDemoteNoAccess", "You don't have access to players demotions");
		
		msgInfoInvalidGang = langConfig.getString("messages.msgInfoInvalidGang", "Invalid gang name specified.");
		
		// Info defaults keep the ampersand colour codes as plain characters, and converting them
		// to colours is left to whoever sends the text.
		msgInfoProfile = langConfig.getString("messages.msgInfoProfile", "&7----------------[ &3$gang profile &7]----------------");
		msgInfoDate = langConfig.getString("messages.msgInfoDate", "&7- Created on: &b$date");
		msgInfoLevel = langConfig.getString("messages.msgInfoLevel", "&7- Level: &b$level");
		
		msgInfoKd = langConfig.getString("messages.msgInfoKd", "&7- Kills: &b$kills&7, deaths: &b$deaths&7, K/D rate: &b$kdr");
		msgInfoFights = langConfig.getString("messages.msgInfoFights", "&7- Fights won: &b$won&7, lost: &b$lost&7, W/L rate: &b$wlr");

		msgInfoLeader = langConfig.getString("messages.msgInfoLeader", "&7- Leader: &b$leader");
		msgInfoMembers = langConfig.getString("messages.msgInfoMembers", "&7- Members: &b$members");
		msgInfoBank = langConfig.getString("messages.msgInfoBank", "&7- Bank account: &b$amount$");
		
		
		
		msgListGang = langConfig.getString("messages.msgListGang", "&7---------------------[ &3Gangs list &7]---------------------");
		msgListNoGangs= langConfig.getString("messages.msgListNoGangs", "&cThere are no gangs.");
		msgListGangFormat = langConfig.getString("messages.msgListGangFormat", "&7- &b$name&7, leader: $leader, level: $level, members: $members");
		
		msgDepositInvalid = langConfig.getString("messages.msgDepositInvalid", "Invalid money amount specified.");
		msgDepositNotEnough = langConfig.getString("messages.msgDepositNotEnough", "You don't have enough money.");
		msgDepositDeposited = langConfig.getString("messages.msgDepositDeposited", "You deposited $amount$ into gang's bank account.");
		msgDepositDepositedInGang = langConfig.getString("messages.msgDepositDepositedInGang", "$player deposited $amount$ into gang's bank account.");
		
		msgWithdrawInvalid = langConfig.getString("messages.msgWithdrawInvalid", "Invalid money amount specified.");
		msgWithdrawTooMuch = langConfig.getString("messages.msgWithdrawTooMuch", "You can't withdraw more than there is on the account.");
		msgWithdrawWithdrawn = langConfig.getString("messages.msgWithdrawWithdrawn", "You withdrawn $amount$ from gang's account.");
		msgWithdrawWithdrawnInGang = langConfig.getString("messages.msgWithdrawWithdrawnInGang", "$player withdrawn $amount$ from gang's account.");
		msgWithdrawNoAccess = langConfig.getString("messages.msgWithdrawNoAccess", "You don't have access to withdraw from gang's bank account.");
		
		// Fight challenge texts start here, and each fight stage that follows is loaded as its own
		// block.
		msgFightNoAccess = langConfig.getString("messages.msgFightNoAccess", "You don't have access to fight challenges.");
		msgFightAskedByGang = langConfig.getString("messages.msgFightAskedByGang", "This gang already challenged yours, use /fight accept $gang to accept.");
		msgFightAlreadyAsked = langConfig.getString("messages.msgFightAlreadyAsked", "This gang already has pending challenge from your gang.");
		
		msgFightInvalidAmount = langConfig.getString("messages.msgFightInvalidAmount", "Invalid amount of members or money specified.");
		msgFightInvalidMembers = langConfig.getString("messages.msgFightInvalidMembers", "Please specify members amount within range between $min and $max.");
		msgFightInvalidMoney = langConfig.getString("messages.msgFightInvalidMoney", "Please specify money amount within range between $min and $max.");
		msgFightNotEnoughMembers = langConfig.getString("messages.msgFightNotEnoughMembers", "There aren't enough online players from your gang to start the fight.");
		msgFightNotEnoughMoney = langConfig.getString("messages.msgFightNotEnoughMoney", "There isn't enough money on your gang's account.");				
		msgFightNotEnoughEnemyMembers = langConfig.getString("messages.msgFightNotEnoughEnemyMembers", "There aren't enough online players from your gang to start the fight.");
		msgFightNotEnoughEnemyMoney = langConfig.getString("messages.msgFightNotEnoughEnemyMoney", "There isn't enough money on your gang's account.");		
		msgFightAsked = langConfig.getString("messages.msgFightAsked", "You challenged $gang.");
		msgFightAskedInGang = langConfig.getString("messages.msgFightAskedInGang", "Your gang challenged $gang for fight! Required members: $members, entry fee: $money");
		msgFightAskedByInGang = langConfig.getString("messages.msgFightAskedByInGang", "Your gang has been challenged by $gang for fight! Required members: $members, entry fee: $money. You can accept using /fight accept $gang.");
		
		msgFightInvalidGang = langConfig.getString("messages.msgFightInvalidGang", "Invalid gang name specified.");
		msgFightNotAsked = langConfig.getString("messages.msgFightNotAsked", "This gang hasn't challenged your gang.");
		msgFightNotFighting = langConfig.getString("messages.msgFightNotFighting", "Your gang isn't currently fighting with any gang.");
		msgFightCannotJoin = langConfig.getString("messages.msgFightCannotJoin", "You can join only fights that haven't started yet.");
		msgFightAlreadyFighting = langConfig.getString("messages.msgFightAlreadyFighting", "Your gang is currently in fight with other gang.");
		msgFightEnemyAlreadyFighting = langConfig.getString("messages.msgFightEnemyAlreadyFighting", "Your opponent gang is currently in fight with other gang.");
		msgFightCannotFightOwnGang = langConfig.getString("messages.msgFightCannotFightOwnGang", "You cannot fight your own gang.");
		msgFightCannotUseCommand = langConfig.getString("messages.msgFightCannotUseCommand", "You can't use that command during gang fight. Use /fight leave to leave it.");
		
		// The start-stage default carries four tokens, $gang, $arena, $time and $members, all of
		// which must be filled in for the text to read correctly.
		msgFightWillBegin = langConfig.getString("messages.msgFightWillBegin", "Your gang will begin a fight against $gang on $arena arena in $time. Required members amount: $members");
		msgFightBegins = langConfig.getString("messages.msgFightBegins", "Your gang began fight against $gang."); 
		msgFightBeginsInArena = langConfig.getString("messages.msgFightBeginsInArena", "The fight has begun!");
		msgFightCannotBeginMembers = langConfig.getString("messages.msgFightCannotBeginMembers", "There were too few players from $gang to begin the fight, fight has been cancelled.");
		msgFightCannotBeginMoney = langConfig.getString("messages.msgFightCannotBeginMoney", "Gang $gang doesn't have enough money to pay the entry fee, fight has been cancelled.");
		msgFightNoEmptyArena = langConfig.getString("messages.msgFightNoEmptyArena", "There is no empty arena to begin the fight, please try again later.");
		msgFightPlayerJoined = langConfig.getString("messages.msgFightPlayerJoined", "$player ($gang) joined the fight (players from $gang: $amount)");
		msgFightPlayerLeft = langConfig.getString("messages.msgFightPlayerLeft", "$player ($gang) left the fight arena");
		msgFightCannotMove = langConfig.getString("messages.msgFightCannotMove", "You can't move until the fight starts.");
		msgFightCannotLeaveArena = langConfig.getString("messages.msgFightCannotLeaveArena", "You can't leave the fight arena.");
		msgFightStartedBroadcast = langConfig.getString("messages.msgFightStartedBroadcast", "Fight between $gang1 and $gang2 has begun");
		msgFightPlayerDied = langConfig.getString("messages.msgFightPlayerDied", "$player ($gang) has been eliminated! $amount players left from $gang.");
		msgFightNotInArena = langConfig.getString("messages.msgFightNotInArena", "You can use this command only inside the fight arena.");
		
		msgFightWonInGang = langConfig.getString("messages.msgFightWonInGang", "Your gang won fight against $gang! $money has been added to gang's account.");
		msgFightWonBroadcast = langConfig.getString("messages.msgFightWonBroadcast", "$winner won fight against $loser!");
		msgFightLostInGang = langConfig.getString("messages.msgFightLostInGang", "Your gang lost fight against $gang.");
	
		msgFriendlyFireNoAccess = langConfig.getString("messages.msgFriendlyFireNoAccess", "You don't have access to change friendly fire settings.");
		msgFriendlyFireOn = langConfig.getString("messages.msgFriendlyFireOn", "You turned on friendly fire.");
		msgFriendlyFireOff = langConfig.getString("messages.msgFriendlyFireOff", "You turned off friendly fire.");
		msgFriendlyFireOnInGang = langConfig.getString("messages.msgFriendlyFireOnInGang", "$player turned on friendly fire.");
		msgFriendlyFireOffInGang = langConfig.getString("messages.msgFriendlyFireOffInGang", "$player turned off friendly fire.");
		msgFriendlyFireCannotChange = langConfig.getString("messages.msgFriendlyFireCannotChange", "Changing friendly fire settings has been disabled by adminisitrator.");
		
		msgLevelUpNoAccess = langConfig.getString("messages.msgLevelUpNoAccess", "You don't have access to gang's level.");
		msgLevelUpNotEnoughMoney = langConfig.getString("messages.msgLevelUpNotEnoughMoney", "Your gang needs $amount$ to level up.");
		msgLevelUpSuccessInGang = langConfig.getString("messages.msgLevelUpSuccessInGang", "Your gang has been upgraded to level $level.");
		msgLevelUpSuccessBroadcast = langConfig.getString("messages.msgLevelUpSuccessBroadcast", "$gang has been upgraded to level $level");
		msgLevelUpCannotLevelUp = langConfig.getString("messages.msgLevelUpCannotLevelUp", "You can't level up any more, please contact an admin.");
		msgLevelUpMaxLvl = langConfig.getString("messages.msgLevelUpMaxLvl", "Your gang reached maximal available level, you can't level up any more.");		
		
		// Ranking headers promise ten gangs in their default wording; load does not enforce how
		// many result lines follow.
		msgTopFights = langConfig.getString("messages.msgTopFights", "&7----------------[ &3Top 10 gangs (WLR) &7]-----------------");
		msgTopFightsResult = langConfig.getString("messages.msgTopFightsResult", "&7- &b$place. $gang &7(won: $won, lost: $lost, rate: $wlr)");
		
		msgTopKdr = langConfig.getString("messages.msgTopKdr", "&7----------------[ &3Top 10 gangs (KDR) &7]-----------------");
		msgTopKdrResult = langConfig.getString("messages.msgTopKdrResult", "&7- &b$place. $gang &7(kills: $kills, deaths: $deaths, kdr: $kdr)");
		
		msgModuleHomesDisabled = langConfig.getString("messages.msgModuleHomesDisabled", "Homes module has been disabled by administrator.");
		msgModuleFightsDisabled = langConfig.getString("messages.msgModuleFightsDisabled", "Fights module has been disabled by administrator.");	
		msgModuleGangChatDisabled = langConfig.getString("messages.msgModuleGangChatDisabled", "Gang chat module has been disabled by administrator.");	
		msgModuleGangBankDisabled = langConfig.getString("messages.msgModuleGangBankDisabled", "Gang bank module has been disabled by administrator.");
		
		msgAdminDisbandNoAccess = langConfig.getString("messages.msgAdminDisbandNoAccess", "You don't have access to this command.");
		msgAdminDisbandDisbanded = langConfig.getString("messages.msgAdminDisbandDisbanded", "You disbanded $gang.");
		msgAdminDisbandDisbandedBroadcast = langConfig.getString("messages.msgAdminDisbandDisbandedBroadcast", "Gang $gang has been disbanded by an administrator ($player)");
		msgAdminDisbandInvalidGang = langConfig.getString("messages.msgAdminDisbandInvalidGang", "Invalid gang name specified.");
		msgAdminDisbandCannotDisbandDuringFight = langConfig.getString("messages.msgAdminDisbandCannotDisbandDuringFight", "You can't disband a gang during the fight.");
		
		msgAdminGangChatSpyNoAccess = langConfig.getString("messages.msgAdminGangChatSpyNoAccess", "You don't have access to this command.");
		msgAdminGangChatSpyOn = langConfig.getString("messages.msgAdminGangChatSpyOn", "You enabled gang chat spy for $player.");   
		msgAdminGangChatSpyOff = langConfig.getString("messages.msgAdminGangChatSpyOff", "You disabled gang chat spy for $player.");
		msgAdminGangChatSpyOnBy = langConfig.getString("messages.msgAdminGangChatSpyOnBy", "Your gang chat spy has been enabled by $player.");
		msgAdminGangChatSpyOffBy = langConfig.getString("messages.msgAdminGangChatSpyOffBy", "Your gang chat spy has been disabled by $player.");
		
		msgAdminReloadNoAccess = langConfig.getString("messages.msgAdminReloadNoAccess", "You don't have access to this command.");
		msgAdminReloadReloaded = langConfig.getString("messages.msgAdminReloadReloaded", "Configuration reloaded.");
		
		msgAdminNoAccess = langConfig.getString("messages.msgAdminNoAccess", "You don't have access to this command.");
		
		// Late additions keep the key equal to the field name, like the rest.
		msgCreateBannedName = langConfig.getString("messages.msgCreateBannedName", "You can't create gang with that name.");
		
		msgLevelUpNotEnoughPrivateMoney = langConfig.getString("messages.msgLevelUpNotEnoughPrivateMoney", "You need $amount$ to level up the gang.");
		
		msgFightNotEnoughPrivateMoney = langConfig.getString("messages.msgFightNotEnoughPrivateMoney", "You don't have enough money.");
		msgFightPrivateMoneyPaid = langConfig.getString("messages.msgFightPrivateMoneyPaid", "You paid $amount$ deposit for the fight.");
		
		// End-of-fight texts loaded alongside the other late additions.
		msgFightEnded = langConfig.getString("messages.msgFightEnded", "Time's up, your fight has ended.");
		msgFightEndedBroadcast = langConfig.getString("messages.msgFightEndedBroadcast", "Fight between $gang1 and $gang2 has ended.");
		msgFightEndedMoney = langConfig.getString("messages.msgFightEndedMoney", "You won $money$ from the fight.");
		
		msgInvalidPlayerName = langConfig.getString("messages.msgInvalidPlayerName", "Player not found. You can try specifying UUID instead.");
		
		msgFightEndTeleport = langConfig.getString("messages.msgFightEndTeleport", "You will be teleported out of the arena in $time.");
		
		// Starts empty so that, when no help list is configured, msgHelp ends up as the empty
		// string instead of null.
		String help = "";
		// Help is stored as a YAML list rather than a single string. This null check skips the
		// loop when the key is missing, leaving help empty.
		if(langConfig.getList("messages.help") != null) {
		    // Each entry is appended followed by a newline, so the result always ends with one:
		    // the entries a and b give a, newline, b, newline.
		    List<String> list = langConfig.getStringList("messages.help");
		    for(String s : list) {
		    	help += s + "\n";
		    }
		}
		// Assigned even when empty, so a reload whose config lacks messages.help clears help text
		// loaded earlier.
		msgHelp = help;
	}
	
	/**
	 * Static, so callers need no Lang instance. It returns the current value of the matching rank
	 * field, so it reflects the latest load and gives null for ranks 1 to 5 before any load.
	 * Example: 5 returns rank5, which is Leader when ranks.5 is absent.
	 */
	public static String getRankName(int rank) {
		switch (rank) {
			case 1: return Lang.rank1;
			case 2: return Lang.rank2;
			case 3: return Lang.rank3;
			case 4: return Lang.rank4;
			case 5: return Lang.rank5;
			// Any rank outside 1 to 5, such as 0, 6 or a negative number, yields an empty string
			// rather than null.
			default: return ""; 
		}
	}

}
