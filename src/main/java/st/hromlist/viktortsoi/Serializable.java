/*
 * Holds the app's fixed song catalogue as one static array, and saves that array to a single file
 * and loads it back using Java object serialization. The array mixes letter header entries with
 * song entries in display order. Both the save and load methods use MainActivity.pathFile as the
 * file location, and saving stops with a message while that field is null. Saving writes the whole
 * array as one object. Loading reads one object back and returns it without assigning SONGS. A
 * lookup method reads names straight from the static array by position.
 */
package st.hromlist.viktortsoi;

import android.content.Context;
import android.widget.Toast;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Has only static members, so callers never need an instance.
 */
public class Serializable {
    /**
     * Array order defines every position used elsewhere, including by getSongName. Two-argument
     * entries passing a letter and true open a group. Nine-argument entries carry a title, a raw
     * resource id and further values. The fifth argument of each song equals its group header's
     * index in this array: "А" is at index 0, so its four songs pass 0; "Б" follows at index 5, so
     * its songs pass 5; the last header "B" sits at 132. Inserting or removing any entry shifts
     * every later index, so all later groups' numbers must change to keep that match.
     */
    public static final Song[] SONGS = {
            new Song("А", true),
            new Song("Алюминиевые огурцы", R.raw.aluminum_cucumbers, false, false, 0, null, null, 0, false),
            new Song("Апрель", R.raw.april, false, false, 0, null, null, 0, false),
            new Song("Ария мистера Икс", R.raw.aria_mr_x, false, false, 0, null, null, 0, false),
            new Song("Атаман", R.raw.ataman, false, false, 0, null, null, 0, false),

            new Song("Б", true),
            new Song("Без десяти", R.raw.without_ten, false, false, 5, null, null, 0, false),
            new Song("Бездельник", R.raw.idler, false, false, 5, null, null, 0, false),
            new Song("Бездельник-2", R.raw.idler_two, false, false, 5, null, null, 0, false),
            new Song("Безъядерная зона", R.raw.nuclear_free_zone, false, false, 5, null, null, 0, false),
            new Song("Бошетунмай", R.raw.boshetunmai, false, false, 5, null, null, 0, false),
            new Song("Братская любовь", R.raw.brotherly_love, false, false, 5, null, null, 0, false),

            new Song("В", true),
            new Song("В наших глазах", R.raw.in_our_eyes, false, false, 12, null, null, 0, false),
            new Song("В поисках сюжета", R.raw.in_search_of_a_plot, false, false, 12, null, null, 0, false),
            new Song("Верь мне", R.raw.believe_me, false, false, 12, null, null, 0, false),
            new Song("Весна", R.raw.spring, false, false, 12, null, null, 0, false),
            new Song("Видели ночь", R.raw.saw_night, false, false, 12, null, null, 0, false),
            new Song("Война", R.raw.war, false, false, 12, null, null, 0, false),
            new Song("Вопрос", R.raw.question, false, false, 12, null, null, 0, false),
            new Song("Восьмиклассница", R.raw.the_eighth_grader, false, false, 12, null, null, 0, false),
            new Song("Время есть, а денег нет", R.raw.time_there_is, false, false, 12, null, null, 0, false),

            new Song("Г", true),
            new Song("Генерал", R.raw.general, false, false, 22, null, null, 0, false),
            new Song("Город", R.raw.city, false, false, 22, null, null, 0, false),
            new Song("Гость", R.raw.guest, false, false, 22, null, null, 0, false),
            new Song("Группа крови", R.raw.blood_group, false, false, 22, null, null, 0, false),

            new Song("Д", true),
            new Song("Дальше действовать будем мы", R.raw.continue_to_act, false, false, 27, null, null, 0, false),
            new Song("Дерево", R.raw.tree, false, false, 27, null, null, 0, false),
            new Song("Дети проходных дворов", R.raw.children, false, false, 27, null, null, 0, false),
            new Song("Дождь для нас", R.raw.rain_for_us, false, false, 27, null, null, 0, false),

            new Song("Ж", true),
            new Song("Жизнь в стёклах", R.raw.life_in_glasses, false, false, 32, null, null, 0, false),

            new Song("З", true),
            new Song("Завтра война", R.raw.today_war, false, false, 34, null, null, 0, false),
            new Song("Закрой за мной дверь, я ухожу", R.raw.close_the_door, false, false, 34, null, null, 0, false),
            new Song("Звезда по имени Солнце", R.raw.star_named_sun, false, false, 34, null, null, 0, false),
            new Song("Звезда", R.raw.star, false, false, 34, null, null, 0, false),
            new Song("Звёзды останутся здесь", R.raw.stars_remain_here, false, false, 34, null, null, 0, false),

            new Song("И", true),
            new Song("Игра", R.raw.game, false, false, 40, null, null, 0, false),

            new Song("К", true),
            new Song("Каждую ночь", R.raw.every_night, false, false, 42, null, null, 0, false),
            new Song("Камчатка", R.raw.kamchatka, false, false, 42, null, null, 0, false),
            new Song("Когда твоя девушка больна", R.raw.girlfriend_is_sick, false, false, 42, null, null, 0, false),
            new Song("Когда-то ты был битником", R.raw.beatnik, false, false, 42, null, null, 0, false),
            new Song("Кончится лето", R.raw.summer_over, false, false, 42, null, null, 0, false),
            new Song("Красно-жёлтые дни", R.raw.red_yellow_days, false, false, 42, null, null, 0, false),
            new Song("Кукушка", R.raw.cukcoo, false, false, 42, null, null, 0, false),

            new Song("Л", true),
            new Song("Легенда", R.raw.legend, false, false, 50, null, null, 0, false),
            new Song("Лето", R.raw.summer, false, false, 50, null, null, 0, false),
            new Song("Любовь - это не шутка", R.raw.love_is_not, false, false, 50, null, null, 0, false),

            new Song("М", true),
            new Song("Малыш", R.raw.kid, false, false, 54, null, null, 0, false),
            new Song("Мама Анархия", R.raw.mother_anarchy, false, false, 54, null, null, 0, false),
            new Song("Мама, мы все тяжело больны", R.raw.all_very_sick, false, false, 54, null, null, 0, false),
            new Song("Место для шага вперед", R.raw.step_forward, false, false, 54, null, null, 0, false),
            new Song("Мне все равно", R.raw.same_to_me, false, false, 54, null, null, 0, false),
            new Song("Мне не нравится город Москва", R.raw.moscow, false, false, 54, null, null, 0, false),
            new Song("Моё настроение", R.raw.my_mood, false, false, 54, null, null, 0, false),
            new Song("Мои друзья", R.raw.my_friends, false, false, 54, null, null, 0, false),
            new Song("Молодой пастушок", R.raw.swain, false, false, 54, null, null, 0, false),
            new Song("Музыка волн", R.raw.music_of_waves, false, false, 54, null, null, 0, false),
            new Song("Муравейник", R.raw.anthill, false, false, 54, null, null, 0, false),
            new Song("Мы хотим танцевать", R.raw.we_want_dance, false, false, 54, null, null, 0, false),

            new Song("Н", true),
            new Song("На кухне", R.raw.kitchen, false, false, 67, null, null, 0, false),
            new Song("Нам с тобой", R.raw.us_with_you, false, false, 67, null, null, 0, false),
            new Song("Невеселая песня", R.raw.sad_song, false, false, 67, null, null, 0, false),
            new Song("Ночной грабитель", R.raw.night_robber, false, false, 67, null, null, 0, false),
            new Song("Ночь", R.raw.night, false, false, 67, null, null, 0, false),

            new Song("О", true),
            new Song("Около семи утра", R.raw.seven_morning, false, false, 73, null, null, 0, false),
            new Song("Они сказали: надо пройти", R.raw.he_say, false, false, 73, null, null, 0, false),
            new Song("Осень (песня для Б.Г)", R.raw.spring_bg, false, false, 73, null, null, 0, false),

            new Song("П", true),
            new Song("Пачка сигарет", R.raw.cigarettes, false, false, 77, null, null, 0, false),
            new Song("Песня без слов", R.raw.song_no_words, false, false, 77, null, null, 0, false),
            new Song("Печаль", R.raw.sorrow, false, false, 77, null, null, 0, false),
            new Song("Подросток", R.raw.teen, false, false, 77, null, null, 0, false),
            new Song("Попробуй спеть вместе со мной", R.raw.sing_with_me, false, false, 77, null, null, 0, false),
            new Song("Пора", R.raw.its_time, false, false, 77, null, null, 0, false),
            new Song("Последний герой", R.raw.last_hero, false, false, 77, null, null, 0, false),
            new Song("Прогулка романтика", R.raw.romantic, false, false, 77, null, null, 0, false),
            new Song("Проснись", R.raw.wake_up, false, false, 77, null, null, 0, false),
            new Song("Просто хочешь ты знать", R.raw.want_to_know, false, false, 77, null, null, 0, false),
            new Song("Прохожий", R.raw.passer, false, false, 77, null, null, 0, false),

            new Song("Р", true),
            new Song("Разреши мне", R.raw.let_me, false, false, 89, null, null, 0, false),
            new Song("Раньше в твоих глазах", R.raw.in_your_eyes, false, false, 89, null, null, 0, false),
            new Song("Растопите снег", R.raw.snow, false, false, 89, null, null, 0, false),
            new Song("Румба (Квартирник у «Митьков» 1985)", R.raw.rumba_1985, false, false, 89, null, null, 0, false),

            new Song("С", true),
            new Song("Саша", R.raw.sasha, false, false, 94, null, null, 0, false),
            new Song("Сельва", R.raw.selva, false, false, 94, null, null, 0, false),
            new Song("Серая тень", R.raw.gray_shadow, false, false, 94, null, null, 0, false),
            new Song("Ситар играл", R.raw.sitar_play, false, false, 94, null, null, 0, false),
            new Song("Сказка", R.raw.tale, false, false, 94, null, null, 0, false),
            new Song("Следи за собой", R.raw.watch, false, false, 94, null, null, 0, false),
            new Song("Словно тень бегу куда-то я", R.raw.shadow, false, false, 94, null, null, 0, false),
            new Song("Солнечные дни", R.raw.sun_days, false, false, 94, null, null, 0, false),
            new Song("Сосны на морском берегу", R.raw.pine, false, false, 94, null, null, 0, false),
            new Song("Спокойная ночь", R.raw.quiet_night, false, false, 94, null, null, 0, false),
            new Song("Стань птицей", R.raw.become_bird, false, false, 94, null, null, 0, false),
            new Song("Стук", R.raw.knock, false, false, 94, null, null, 0, false),

            new Song("Т", true),
            new Song("Танец", R.raw.dance, false, false, 107, null, null, 0, false),
            new Song("Танцуй со мной", R.raw.dance_this_me, false, false, 107, null, null, 0, false),
            new Song("Твой номер", R.raw.your_number, false, false, 107, null, null, 0, false),
            new Song("Транквилизатор", R.raw.tranquilizer, false, false, 107, null, null, 0, false),
            new Song("Троллейбус", R.raw.trolley, false, false, 107, null, null, 0, false),
            new Song("Ты выглядишь так несовременно", R.raw.next_to_me, false, false, 107, null, null, 0, false),
            new Song("Ты есть", R.raw.you_are, false, false, 107, null, null, 0, false),
            new Song("Ты обвела меня вокруг пальца", R.raw.around_finger, false, false, 107, null, null, 0, false),

            new Song("У", true),
            new Song("Уезжаю куда-то", R.raw.leave, false, false, 116, null, null, 0, false),
            new Song("Уходи", R.raw.go, false, false, 116, null, null, 0, false),

            new Song("Ф", true),
            new Song("Фильмы", R.raw.films, false, false, 119, null, null, 0, false),

            new Song("Х", true),
            new Song("Хочу быть с тобой", R.raw.with_you, false, false, 121, null, null, 0, false),
            new Song("Хочу перемен", R.raw.changes, false, false, 121, null, null, 0, false),

            new Song("Э", true),
            new Song("Электричка", R.raw.electric_train, false, false, 124, null, null, 0, false),
            new Song("Это не любовь", R.raw.no_love, false, false, 124, null, null, 0, false),

            new Song("Я", true),
            new Song("Я асфальт", R.raw.asphalt, false, false, 127, null, null, 0, false),
            new Song("Я иду куда глаза глядят", R.raw.i_go, false, false, 127, null, null, 0, false),
            new Song("Я иду по улице", R.raw.go_street, false, false, 127, null, null, 0, false),
            new Song("Я хочу быть кочегаром", R.raw.stoker, false, false, 127, null, null, 0, false),

            new Song("B", true),
            new Song("Blood type", R.raw.blood_group_eng, false, false, 132, null, null, 0, false)
    };

    /**
     * Writes the whole SONGS array, with each Song's current field values, into the file at
     * MainActivity.pathFile. FileOutputStream opens without append, so earlier contents are
     * replaced. Every failure is only printed, so the caller gets no signal about whether saving
     * worked. Serializing requires Song, and everything it references, to be serializable;
     * otherwise writeObject throws NotSerializableException, an IOException caught below.
     */
    static void serializable(Context context) {
        // Declared outside the try so the finally block can reach it.
        ObjectOutputStream out = null;
        try {
            // With no file location set, shows a short toast from a string resource and returns
            // early. The finally still runs, but out is still null, so nothing is closed.
            if (MainActivity.pathFile == null) {
                Toast.makeText(context, context.getString(R.string.toast_error_save_favorites), Toast.LENGTH_SHORT).show();
                return;
            }

            // Creates or truncates the file. If it can't be opened this throws
            // FileNotFoundException, which the outer catch handles as an IOException.
            FileOutputStream fileOutputStream = new FileOutputStream(MainActivity.pathFile);
            // The ObjectOutputStream constructor writes the stream header immediately and can
            // throw. In that case out never gets assigned, so the inner finally closes the raw
            // file stream itself.
            try {
                out = new ObjectOutputStream(fileOutputStream);
            } finally {
                if (out == null) fileOutputStream.close();
            }
            // One writeObject call stores the array and every Song it references as a single
            // object graph. deSerializable relies on this by reading back exactly one object and
            // casting it to Song[].
            out.writeObject(SONGS);

        } catch (IOException exception) {
            // Only printed; the method then returns normally after the finally block.
            exception.printStackTrace();
        } finally {
            // out stays null when the file could not be opened or its header written; the file
            // stream is then closed above. Closing the ObjectOutputStream also flushes and closes
            // the file stream under it.
            if (out != null) {
                try {
                    // Closing flushes any buffered serialized bytes, so a failure here can still
                    // mean an incomplete file.
                    out.close();
                } catch (IOException exception) {
                    // A close failure is also only printed, not reported to the caller.
                    exception.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads the single object written by serializable back from MainActivity.pathFile and returns
     * it as a Song[]. Returns null if the file can't be opened, its contents are not a valid
     * serialization stream, or a class in it can't be found, so callers must handle null, for
     * example when nothing has been saved yet. The result holds freshly built Song objects, and
     * SONGS is left unchanged, so the caller decides what to do with the loaded values.
     */
    static Song[] deSerializable() {
        ObjectInputStream in = null;
        // Stays null through every caught failure; this is how failure reaches the caller.
        Song[] listSong = null;
        try {
            // A missing file throws FileNotFoundException, caught below as an IOException.
            FileInputStream fileInputStream = new FileInputStream(MainActivity.pathFile);
            // The ObjectInputStream constructor reads and checks the stream header, so an empty or
            // foreign file makes it throw. in is then never assigned, and the inner finally closes
            // the file stream instead.
            try {
                in = new ObjectInputStream(fileInputStream);
            } finally {
                if (in == null) fileInputStream.close();
            }
            // The cast matches the single Song[] object that serializable writes. readObject
            // rebuilds the whole array and its elements in one call.
            listSong = (Song[]) in.readObject();

        } catch (IOException | ClassNotFoundException exception) {
            // Both kinds of failure are only printed, and listSong keeps its null.
            exception.printStackTrace();
        } finally {
            // in is null when opening or reading the header failed, and the file stream is then
            // closed above. Closing in also closes the underlying file stream.
            if (in != null) {
                try {
                    // Closing the object stream also releases the file handle opened above.
                    in.close();
                } catch (IOException exception) {
                    // A close failure after a successful read is only printed; the already-read
                    // array is still returned.
                    exception.printStackTrace();
                }
            }
        }
        // Null if any step above failed; otherwise the loaded array.
        return listSong;
    }

    /**
     * Returns the getNameSong value of the entry at position in SONGS. Positions count header
     * entries too, so position 0 is the "А" header and position 1 is "Алюминиевые огурцы". A
     * position below 0, or at least SONGS.length, throws ArrayIndexOutOfBoundsException. It always
     * reads the static catalogue, never an array returned by deSerializable.
     */
    public static String getSongName(int position){
        return SONGS[position].getNameSong();
    }
}
