/*
 * Registers the chat bots as local users and resolves, caches and refreshes the id that each bot
 * chat needs from the server. The constructor decodes two patterns and, when the bot users are not
 * yet stored, adds them through ChatManagement. setChatWithBot reads a bot's id from shared
 * preferences. When that id is empty or a reload is asked for, it fetches the id over the network
 * with InitBotIdChat, waits for the task to finish and saves the result. The last id resolved sits
 * in a static field shared by every instance, and resetAllBotId blanks stored ids so that later
 * calls fetch them again.
 */
package braromex.gpaddychat.utils;

import android.content.Context;
import android.os.AsyncTask;

import braromex.gpaddychat.config.Config;
import braromex.gpaddychat.database.ChatManagement;
import braromex.gpaddychat.enums.Bot;
import braromex.gpaddychat.enums.RelationShip;
import braromex.gpaddychat.enums.TypeChat;
import braromex.gpaddychat.model.User;

import java.util.concurrent.ExecutionException;

public class ServerBot {
    private static String variableName = "";
    /**
     * Static, so one instance's result is what another instance returns until it resolves a bot of
     * its own.
     */
    private static String botId = "";

    private Context context;
    private ChatManagement management;
    /**
     * Decoded once per instance. It is passed to the server lookup for every bot except the
     * teacher, which uses paternTeacher.
     */
    private String paternNormal;
    private String paternTeacher;

    public ServerBot(Context mContext, ChatManagement mManagement) {
        this.context = mContext;
        this.management = mManagement;
        paternNormal = StorageDicUtils.decrytString(context, "");
        paternTeacher = StorageDicUtils.decrytString(context, "");
        // Add the bot users once, if they are not stored yet
        User user = management.getUserByUserName(Bot.AUDREY.getUserName());
        // Only the AUDREY user is checked. If it is missing, all five bot users are added
        // together. If it exists, none are added, even when another bot user is absent.
        if (user == null) {
            User audreyUser = new User();
            String urlIcon = StorageDicUtils.decrytString(context, "");
            audreyUser.setRelation(RelationShip.CHATBOT);
            audreyUser.setType(TypeChat.BOT);
            audreyUser.setUrlIcon(urlIcon);
            audreyUser.setUserName(Bot.AUDREY.getUserName());
            management.addUser(audreyUser);
            User charlesUser = new User();
            String iconCharles = StorageDicUtils.decrytString(context, "");
            charlesUser.setRelation(RelationShip.CHATBOT);
            charlesUser.setType(TypeChat.BOT);
            charlesUser.setUrlIcon(iconCharles);
            charlesUser.setUserName(Bot.CHARLES.getUserName());
            management.addUser(charlesUser);
            User teacherUser = new User();
            String iconTeacher = StorageDicUtils.decrytString(context, "");
            teacherUser.setRelation(RelationShip.CHATBOT);
            teacherUser.setType(TypeChat.BOT);
            teacherUser.setUrlIcon(iconTeacher);
            teacherUser.setUserName(Bot.TEACHER.getUserName());
            management.addUser(teacherUser);
            User cristalUser = new User();
            String iconCristal = StorageDicUtils.decrytString(context, "");
            cristalUser.setRelation(RelationShip.CHATBOT);
            cristalUser.setType(TypeChat.BOT);
            cristalUser.setUrlIcon(iconCristal);
            cristalUser.setUserName(Bot.CRISTAL.getUserName());
            management.addUser(cristalUser);
            User mikeUser = new User();
            String iconMike = StorageDicUtils.decrytString(context, "");
            mikeUser.setRelation(RelationShip.CHATBOT);
            mikeUser.setType(TypeChat.BOT);
            mikeUser.setUrlIcon(iconMike);
            mikeUser.setUserName(Bot.MIKE.getUserName());
            management.addUser(mikeUser);
        }
    }

    /**
     * Returns the id for the given bot, or an empty string for NONE or any unhandled value. Both
     * of those cases leave botId untouched.
     */
    public String setChatWithBot(Bot indexBot, boolean reload) {
        if (indexBot == Bot.NONE) {
            return "";
        } else if (indexBot == Bot.AUDREY) {
            try {
                // With reload true the stored value is skipped, so the empty check below always
                // triggers a network fetch.
                if (!reload) {
                    botId = StorageDicUtils.getStringInSharePreference(Config.KEY_BOTID_AUDREY, context);
                } else {
                    botId = "";
                }
                // An empty stored id means nothing has been cached yet, or it was blanked by
                // resetAllBotId.
                if (botId.length() == 0) {
                    String currentBot = StorageDicUtils.decrytString(context, "");
                    // get() blocks the calling thread until doInBackground returns. If it throws,
                    // botId keeps its empty value, the save below is skipped, and the method
                    // returns an empty string.
                    botId = new InitBotIdChat().execute(currentBot, paternNormal).get();
                    StorageDicUtils.saveStringInSharePreference(Config.KEY_BOTID_AUDREY, botId, context);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                // Restores the interrupt flag that get() cleared, so callers up the stack can
                // still see the interruption.
                Thread.currentThread().interrupt();
            } catch (ExecutionException e) {
                // A failure inside the background fetch lands here wrapped. It is only logged, and
                // the caller gets an empty id.
                e.printStackTrace();
            }
        } else if (indexBot == Bot.CHARLES) {
            try {
                if (!reload) {
                    botId = StorageDicUtils.getStringInSharePreference(Config.KEY_BOTID_CHARLES, context);
                } else {
                    botId = "";
                }
                if (botId.length() == 0) {
                    String currentBot = StorageDicUtils.decrytString(context, "");
                    botId = new InitBotIdChat().execute(currentBot, paternNormal).get();
                    StorageDicUtils.saveStringInSharePreference(Config.KEY_BOTID_CHARLES, botId, context);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
        } else if (indexBot == Bot.CRISTAL) {
            try {
                if (!reload) {
                    botId = StorageDicUtils.getStringInSharePreference(Config.KEY_BOTID_CRISTAL, context);
                } else {
                    botId = "";
                }
                if (botId.length() == 0) {
                    String currentBot = StorageDicUtils.decrytString(context, "");
                    botId = new InitBotIdChat().execute(currentBot, paternNormal).get();
                    StorageDicUtils.saveStringInSharePreference(Config.KEY_BOTID_CRISTAL, botId, context);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
        } else if (indexBot == Bot.MIKE) {
            try {
                if (!reload) {
                    botId = StorageDicUtils.getStringInSharePreference("", context);
                } else {
                    botId = "";
                }
                if (botId.length() == 0) {
                    String currentBot = StorageDicUtils.decrytString(context, "");
                    botId = new InitBotIdChat().execute(currentBot, paternNormal).get();
                    StorageDicUtils.saveStringInSharePreference("", botId, context);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
        } else if (indexBot == Bot.TEACHER) {
            try {
                if (!reload) {
                    botId = StorageDicUtils.getStringInSharePreference(Config.KEY_BOTID_TEACHER, context);
                } else {
                    botId = "";
                }
                if (botId.length() == 0) {
                    String currentBot = StorageDicUtils.decrytString(context, "");
                    // The teacher bot is the one case that is looked up with the teacher pattern
                    // rather than the normal one.
                    botId = new InitBotIdChat().execute(currentBot, paternTeacher).get();
                    StorageDicUtils.saveStringInSharePreference(Config.KEY_BOTID_TEACHER, botId, context);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
        } else {
            return "";
        }
        return botId;
    }

    /**
     * Runs four blocking lookups in a row, each reading from preferences first. Only bots with an
     * empty stored id reach the network. The last lookup run leaves its id in the shared botId.
     */
    public void reLoadServerBot() {
        setChatWithBot(Bot.AUDREY, false);
        setChatWithBot(Bot.CHARLES, false);
        setChatWithBot(Bot.CRISTAL, false);
        setChatWithBot(Bot.MIKE, false);
    }

    /**
     * Static, so it can run without an instance. Writing empty strings makes the length check in
     * setChatWithBot fetch a new id for each key blanked here.
     */
    public static void resetAllBotId(Context context) {
        StorageDicUtils.saveStringInSharePreference("", "", context);
        StorageDicUtils.saveStringInSharePreference(Config.KEY_BOTID_AUDREY, "", context);
        StorageDicUtils.saveStringInSharePreference(Config.KEY_BOTID_CHARLES, "", context);
        StorageDicUtils.saveStringInSharePreference(Config.KEY_BOTID_CRISTAL, "", context);
    }

    /**
     * Inner (non-static) class, so each task holds a reference to its ServerBot. It takes the url
     * in params[0] and the pattern in params[1].
     */
    class InitBotIdChat extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            String urlBot = params[0];
            String partern = params[1];
            // Runs on the AsyncTask worker thread. Its return value is what get() hands back in
            // setChatWithBot.
            return NetwordUtils.getBotIdFromUrl(urlBot, partern);
        }
    }
}
